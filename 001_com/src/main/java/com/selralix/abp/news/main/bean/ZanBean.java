package com.selralix.abp.news.main.bean;

import java.util.List;

/**
 * Reply of the likes list of a story: the users who liked it and the story's counts.
 */
public class ZanBean {
    private int code;
    private List<UserBean> data;
    private StoriesInfo storiesInfo;

    public int getCode() {
        return code;
    }

    public List<UserBean> getData() {
        return data;
    }

    public StoriesInfo getStoriesInfo() {
        return storiesInfo;
    }

    public static class StoriesInfo {
        private int zanCount;
        private int viewCount;

        public int getZanCount() {
            return zanCount;
        }

        public int getViewCount() {
            return viewCount;
        }
    }
}
