/*
 * Wraps an int result code with a MyLotteryInfo payload; code has package access, so classes in
 * this package can read it without the getter.
 */
package com.selralix.abp.other.game.model;

public class MyLotteryBean {
    int code;
    private MyLotteryInfo data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public MyLotteryInfo getData() {
        return data;
    }

    public void setData(MyLotteryInfo data) {
        this.data = data;
    }
}
