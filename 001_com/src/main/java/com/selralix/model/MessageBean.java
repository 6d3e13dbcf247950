package com.selralix.model;

public class MessageBean {
    private String createTime;
    private String parentContent;
    private Poster poster;
    private String shortContent;
    private TopicBean topic;
    private String type;

    public String getCreateTime() {
        return createTime;
    }

    public String getParentContent() {
        return parentContent;
    }

    public Poster getPoster() {
        return poster;
    }

    public String getShortContent() {
        return shortContent;
    }

    public TopicBean getTopic() {
        return topic;
    }

    public String getType() {
        return type;
    }
}
