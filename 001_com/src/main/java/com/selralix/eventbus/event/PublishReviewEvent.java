/*
 * Event object pairing a stories id string with one StoriesBean.ReviewsBean. It has only the
 * default constructor, so both stay null until their setters are called.
 */
package com.selralix.eventbus.event;

import com.selralix.abp.news.main.bean.StoriesBean;

public class PublishReviewEvent {

     private String storiesid;
     private StoriesBean.ReviewsBean reviewsBean;

    public String getStoriesid() {
        return storiesid;
    }

    public void setStoriesid(String storiesid) {
        this.storiesid = storiesid;
    }

    public StoriesBean.ReviewsBean getReviewsBean() {
        return reviewsBean;
    }

    public void setReviewsBean(StoriesBean.ReviewsBean reviewsBean) {
        this.reviewsBean = reviewsBean;
    }
}
