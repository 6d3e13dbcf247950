package com.selralix.abp.my.personal.model;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the places of a catch analysis.
 */
public class FishPlaces implements Serializable {
    private int code;
    private List<FishAnalysisModel.DataBean.FishPlacesBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<FishAnalysisModel.DataBean.FishPlacesBean> getData() {
        return data;
    }

    public void setData(List<FishAnalysisModel.DataBean.FishPlacesBean> data) {
        this.data = data;
    }
}
