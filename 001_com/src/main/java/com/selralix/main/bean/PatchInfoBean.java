package com.selralix.main.bean;

public class PatchInfoBean {
    private String coerceUpdate;
    private String md5;
    private String remark;
    private String url;

    public String getCoerceUpdate() {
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
