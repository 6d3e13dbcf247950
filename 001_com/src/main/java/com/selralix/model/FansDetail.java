package com.selralix.model;

public class FansDetail {
    private String createTime;
    private Fans fans;
    private int status;

    public String getCreateTime() {
        return createTime;
    }

    public Fans getFans() {
        return fans;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
