package com.selralix.abp.my.personal.model;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the fish species of a catch analysis.
 */
public class FishSpecies implements Serializable {
    private int code;
    private List<FishAnalysisModel.DataBean.FishSpeciesBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<FishAnalysisModel.DataBean.FishSpeciesBean> getData() {
        return data;
    }

    public void setData(List<FishAnalysisModel.DataBean.FishSpeciesBean> data) {
        this.data = data;
    }
}
