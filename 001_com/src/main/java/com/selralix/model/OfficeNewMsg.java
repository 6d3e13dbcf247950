package com.selralix.model;

public class OfficeNewMsg {
    private String content;
    private long createTime;
    private String news;
    private Poster poster;
    private String rContent;

    public String getContent() {
        return content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getNews() {
        return news;
    }

    public Poster getPoster() {
        return poster;
    }

    public String getrContent() {
        return rContent;
    }
}
