package com.selralix.abp.news.magazine.model;

import java.io.Serializable;

/**
 * The writer (or the addressee) of a comment.
 */
public class ReviewUser implements Serializable {
    private long userno;
    private String nickname;
    private String avatar;

    public long getUserno() {
        return userno;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }
}
