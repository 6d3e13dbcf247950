package com.selralix.main.bean;

public class PatchInfoBean {
    private int coerceUpdate;
    private String md5;
    private String remark;
    private String url;

    public int getCoerceUpdate() {
        return coerceUpdate;
    }

    public String getMd5() {
        return md5;
    }

    public String getRemark() {
        return remark;
    }

    public String getUrl() {
        return url;
    }
}
