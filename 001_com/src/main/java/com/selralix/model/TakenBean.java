package com.selralix.model;

public class TakenBean {
    private String createTime;
    private String shortContent;
    private PublishStr topic;
    private String type;
    private Poster user;

    public String getCreateTime() {
        return createTime;
    }

    public String getShortContent() {
        return shortContent;
    }

    public PublishStr getTopic() {
        return topic;
    }

    public String getType() {
        return type;
    }

    public Poster getUser() {
        return user;
    }
}
