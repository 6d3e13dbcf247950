package com.selralix.abp.my.personal.model;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the baits of a catch analysis.
 */
public class FishBaits implements Serializable {
    private int code;
    private List<FishAnalysisModel.DataBean.FishBaitsBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<FishAnalysisModel.DataBean.FishBaitsBean> getData() {
        return data;
    }

    public void setData(List<FishAnalysisModel.DataBean.FishBaitsBean> data) {
        this.data = data;
    }
}
