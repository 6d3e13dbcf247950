package com.selralix.model;

public class MessageBean {
    private String createTime;
    private String parentContent;
    private String poster;
    private String shortContent;
    private String topic;
    private String type;

    public String getCreateTime() {
        return createTime;
    }

    public String getParentContent() {
        return parentContent;
    }

    public String getPoster() {
        return poster;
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
}
