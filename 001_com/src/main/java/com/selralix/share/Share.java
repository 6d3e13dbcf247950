package com.selralix.share;

import com.selralix.abp.news.main.bean.StoriesBean;
import java.io.Serializable;

public class Share implements Serializable {
    private String contentUrl;
    private String imageUrl;
    private String shareId;
    private ShareType shareType;
    private String shareUrl;
    private StoriesBean storiesBean;
    private int storiesType;
    private String text;
    private String title;
    /** What the share is about beyond its text, e.g. the fishing spot of a shared place. */
    private Object other;

    public String getContentUrl() {
        return contentUrl;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getShareId() {
        return shareId;
    }

    public void setShareId(String shareId) {
        this.shareId = shareId;
    }

    public ShareType getShareType() {
        return shareType;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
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

    public void setOther(Object other) {
        this.other = other;
    }

    public Share() {
    }

    /** Shares a local image or video file. */
    public Share(ShareType shareType, String path) {
        this.shareType = shareType;
        this.imageUrl = path;
    }

    public Share(String shareId, ShareType shareType, String title, String imageUrl, String text) {
        this.shareId = shareId;
        this.shareType = shareType;
        this.title = title;
        this.imageUrl = imageUrl;
        this.text = text;
    }
}
