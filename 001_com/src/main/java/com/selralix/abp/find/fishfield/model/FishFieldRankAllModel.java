package com.selralix.abp.find.fishfield.model;

import java.util.List;

/**
 * The longest catches of one species in a fishing field (the whole ranking, not only the top
 * three).
 */
public class FishFieldRankAllModel {

    private int code;
    private List<FishFieldRankModel.DataBean.TopThreeBean> data;

    public int getCode() {
        return code;
    }

    public List<FishFieldRankModel.DataBean.TopThreeBean> getData() {
        return data;
    }
}
