package com.selralix.model;

public class CommentInfo {
    private String content;
    private String createTime;
    private String id;
    private Poster poster;
    private int type;
    private Poster rUser;

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getId() {
        return id;
    }

    public Poster getPoster() {
        return poster;
    }

    public int getType() {
        return type;
    }

    public Poster getrUser() {
        return rUser;
    }
}
