package com.selralix.model;

public class FansDetail {
    private long createTime;
    private Fans fans;
    private int status;

    public long getCreateTime() {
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
