package com.selralix.abp.other.fishwiki.model;

import java.util.List;

public class UnidentifiedImagesBean {
    private int code;
    private List<UnidentifiedInfo> data;

    public int getCode() {
        return code;
    }

    public List<UnidentifiedInfo> getData() {
        return data;
    }
}
