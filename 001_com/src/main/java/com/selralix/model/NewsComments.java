package com.selralix.model;

import java.util.List;

public class NewsComments {
    private String content;
    private long createTime;
    private String id;
    private Poster poster;
    private List<NewsCommentsSon> sons;

    public String getContent() {
        return content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getId() {
        return id;
    }

    public Poster getPoster() {
        return poster;
    }

    public List<NewsCommentsSon> getSons() {
        return sons;
    }
}
