package com.selralix.model.find;

import com.selralix.model.Poster;

public class EventMsg {
    private EventDetail activity;
    private String content;
    private long createTime;
    private Poster poster;
    private int read;

    public EventDetail getActivity() {
        return activity;
    }

    public String getContent() {
        return content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public Poster getPoster() {
        return poster;
    }

    public int getRead() {
        return read;
    }
}
