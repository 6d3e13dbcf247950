/*
 * Holds a response with an integer code and the lottery home payload; being Serializable, the
 * payload's types must be serializable too.
 */
package com.selralix.abp.other.game.gameV2.model;

import java.io.Serializable;

public class LotteryHome implements Serializable {
    int code;
    LotteryHomeData data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public LotteryHomeData getData() {
        return data;
    }

    public void setData(LotteryHomeData data) {
        this.data = data;
    }
}
