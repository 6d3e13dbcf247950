package com.selralix.model;

public class Message {
    private String content;
    private String createTime;
    private String notice;
    private String title;

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getNotice() {
        return notice;
    }

    public String getTitle() {
        return title;
    }

    public static class Notice {
    }
}
