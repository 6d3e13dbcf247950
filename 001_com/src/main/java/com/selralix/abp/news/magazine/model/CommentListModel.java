package com.selralix.abp.news.magazine.model;

import java.util.List;

/**
 * Reply of storiesReviewList: one page of comments.
 */
public class CommentListModel {
    private int code;
    private List<ReviewsEntity> data;

    public int getCode() {
        return code;
    }

    public List<ReviewsEntity> getData() {
        return data;
    }
}
