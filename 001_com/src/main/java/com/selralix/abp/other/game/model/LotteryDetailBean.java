/*
 * Response wrapper with a server code and a LotteryDetailInfo payload; unlike LotteryPreviousBean
 * it is Serializable.
 */
package com.selralix.abp.other.game.model;

import java.io.Serializable;

public class LotteryDetailBean implements Serializable{

    private int code;
    private LotteryDetailInfo data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public LotteryDetailInfo getData() {
        return data;
    }

    public void setData(LotteryDetailInfo data) {
        this.data = data;
    }
}
