package com.selralix.model;

public class OfficeNewMsg {
    private String content;
    private String createTime;
    private String news;
    private String poster;
    private String rContent;

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getNews() {
        return news;
    }

    public String getPoster() {
        return poster;
    }

    public String getrContent() {
        return rContent;
    }
}
