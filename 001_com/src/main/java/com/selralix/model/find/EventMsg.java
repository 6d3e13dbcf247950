package com.selralix.model.find;

public class EventMsg {
    private String activity;
    private String content;
    private String createTime;
    private String poster;
    private String read;

    public String getActivity() {
        return activity;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getPoster() {
        return poster;
    }

    public String getRead() {
        return read;
    }
}
