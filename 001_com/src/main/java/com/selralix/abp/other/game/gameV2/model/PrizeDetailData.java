/*
 * Wraps a prize detail response: an integer result code and one PrizeInfo payload, both read and
 * set through plain accessors.
 */
package com.selralix.abp.other.game.gameV2.model;

import com.selralix.abp.other.game.model.PrizeInfo;

import java.io.Serializable;

public class PrizeDetailData implements Serializable {
    int code;
    PrizeInfo data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public PrizeInfo getData() {
        return data;
    }

    public void setData(PrizeInfo data) {
        this.data = data;
    }
}
