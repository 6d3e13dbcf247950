package com.selralix.abp.other.fishwiki.model;

import java.util.List;

public class UpLoadFishImgBean {
    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
    }
}
