package com.selralix.share;

import com.selralix.abp.news.main.bean.StoriesBean;

public class Share {
    private String contentUrl;
    private String imageUrl;
    private String shareId;
    private String shareType;
    private String shareUrl;
    private StoriesBean storiesBean;
    private int storiesType;
    private String text;
    private String title;

    public String getContentUrl() {
        return contentUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getShareId() {
        return shareId;
    }

    public void setShareId(String shareId) {
        this.shareId = shareId;
    }

    public String getShareType() {
        return shareType;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public StoriesBean getStoriesBean() {
        return storiesBean;
    }

    public void setStoriesBean(StoriesBean storiesBean) {
        this.storiesBean = storiesBean;
    }

    public int getStoriesType() {
        return storiesType;
    }

    public void setStoriesType(int storiesType) {
        this.storiesType = storiesType;
    }

    public String getText() {
        return text;
    }

    public String getTitle() {
        return title;
    }
}
