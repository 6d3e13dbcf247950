package com.selralix.abp.other.game.gameV2.model;

import com.selralix.abp.other.game.model.PrizeInfo;

import java.util.List;

public class HomeTopCarousel {
    private int code;
    private List<PrizeInfo> data;

    public int getCode() {
        return code;
    }

    public List<PrizeInfo> getData() {
        return data;
    }
}
