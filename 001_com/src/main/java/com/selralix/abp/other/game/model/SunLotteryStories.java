package com.selralix.abp.other.game.model;

import java.io.Serializable;
import java.util.List;

public class SunLotteryStories implements Serializable {
    private String storiesid;
    private String nickname;
    private String avatar;
    private List<String> images;

    public String getStoriesid() {
        return storiesid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public List<String> getImages() {
        return images;
    }
}
