package com.selralix.abp.other.game.model;

import java.util.List;

public class PreSunLottery {
    private int code;
    private List<PrizeInfo> data;

    public int getCode() {
        return code;
    }

    public List<PrizeInfo> getData() {
        return data;
    }

    public void setData(List<PrizeInfo> data) {
        this.data = data;
    }
}
