package com.selralix.abp.news.magazine.model;

import java.io.Serializable;

/**
 * A reply shown under a comment: who wrote it and what.
 */
public class SecoendreviewBean implements Serializable {
    private String nickname;
    private String content;

    public String getNickname() {
        return nickname;
    }

    public String getContent() {
        return content;
    }
}
