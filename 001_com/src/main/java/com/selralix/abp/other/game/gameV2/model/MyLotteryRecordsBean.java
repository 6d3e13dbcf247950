package com.selralix.abp.other.game.gameV2.model;

import java.util.List;

public class MyLotteryRecordsBean {
    private int code;
    private List<MyLotteryRecords> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<MyLotteryRecords> getData() {
        return data;
    }

    public void setData(List<MyLotteryRecords> data) {
        this.data = data;
    }
}
