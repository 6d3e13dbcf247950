package com.selralix.model;

public class CommentInfo {
    private String content;
    private String createTime;
    private String id;
    private String poster;
    private String type;
    private String rUser;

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

    public String getType() {
        return type;
    }

    public String getrUser() {
        return rUser;
    }
}
