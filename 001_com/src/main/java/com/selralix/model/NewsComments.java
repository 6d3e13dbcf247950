package com.selralix.model;

public class NewsComments {
    private String content;
    private String createTime;
    private String id;
    private String poster;
    private String sons;

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getId() {
        return id;
    }

    public String getPoster() {
        return poster;
    }

    public String getSons() {
        return sons;
    }
}
