package com.selralix.abp.other.game.gameV2.model;

import java.util.List;

public class MyLotteryRecordsBean {
    private int code;
    private List<MyLotteryRecords> data;

    public int getCode() {
        return code;
    }

    public List<MyLotteryRecords> getData() {
        return data;
    }
}
