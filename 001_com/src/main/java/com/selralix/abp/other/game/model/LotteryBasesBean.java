/*
 * Response wrapper pairing a server code with a LotteryBasesInfo payload; its fields are
 * package-private, so code in the same package may skip the accessors.
 */
package com.selralix.abp.other.game.model;

import java.io.Serializable;

public class LotteryBasesBean implements Serializable{

    int code;
    LotteryBasesInfo data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public LotteryBasesInfo getData() {
        return data;
    }

    public void setData(LotteryBasesInfo data) {
        this.data = data;
    }
}
