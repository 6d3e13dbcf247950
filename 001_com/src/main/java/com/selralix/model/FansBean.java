package com.selralix.model;

public class FansBean {
    private String createTime;
    private Follower follower;
    private int status;

    public String getCreateTime() {
        return createTime;
    }

    public Follower getFollower() {
        return follower;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
