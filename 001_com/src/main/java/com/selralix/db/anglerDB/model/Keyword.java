package com.selralix.db.anglerDB.model;

public class Keyword {
    private String keyword;
    private long createTime;

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
