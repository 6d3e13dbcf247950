package com.selralix.model;

public class TakenBean {
    private String createTime;
    private String shortContent;
    private String topic;
    private String type;
    private String user;

    public String getCreateTime() {
        return createTime;
    }

    public String getShortContent() {
        return shortContent;
    }

    public String getTopic() {
        return topic;
    }

    public String getType() {
        return type;
    }

    public String getUser() {
        return user;
    }
}
