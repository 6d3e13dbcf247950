package com.selralix.abp.other.game.model;

import java.util.List;

public class BetLotteryPrizeBean {
    private int code;
    private List<LotteryUser> data;

    public int getCode() {
        return code;
    }

    public List<LotteryUser> getData() {
        return data;
    }
}
