/*
 * Response wrapper with a server code and a LotteryPreviousInfo payload; unlike the other wrappers
 * here it does not implement Serializable.
 */
package com.selralix.abp.other.game.model;

public class LotteryPreviousBean {

    private int code;
    private LotteryPreviousInfo data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public LotteryPreviousInfo getData() {
        return data;
    }

    public void setData(LotteryPreviousInfo data) {
        this.data = data;
    }
}
