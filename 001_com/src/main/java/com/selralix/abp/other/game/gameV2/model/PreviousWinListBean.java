package com.selralix.abp.other.game.gameV2.model;

import com.selralix.abp.other.game.model.LotteryUser;

import java.util.List;

public class PreviousWinListBean {
    private int code;
    private List<LotteryUser> data;

    public int getCode() {
        return code;
    }

    public List<LotteryUser> getData() {
        return data;
    }
}
