package com.selralix.abp.news.magazine.model;

/**
 * Reply of posting a comment; only its code is read.
 */
public class CommentUpModel {
    private int code;

    public int getCode() {
        return code;
    }
}
