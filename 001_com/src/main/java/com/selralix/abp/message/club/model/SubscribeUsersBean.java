package com.selralix.abp.message.club.model;

import com.selralix.abp.news.main.bean.StoriesBean;

import java.util.List;

public class SubscribeUsersBean {
    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private long userno;
        private String nickname;
        private String avatar;
        private String type;
        private long lastTime;
        private List<Actions> actions;

        public long getUserno() {
            return userno;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getType() {
            return type;
        }

        public long getLastTime() {
            return lastTime;
        }

        public List<Actions> getActions() {
            return actions;
        }
    }

    public static class Actions {
        private long userno;
        private long targetUserno;
        private String nickname;
        private String storiesid;
        private int type;
        private String cover;
        private List<String> images;
        private StoriesBean.VideosBean videos;

        public long getUserno() {
            return userno;
        }

        public long getTargetUserno() {
            return targetUserno;
        }

        public String getNickname() {
            return nickname;
        }

        public String getStoriesid() {
            return storiesid;
        }

        public int getType() {
            return type;
        }

        public String getCover() {
            return cover;
        }

        public List<String> getImages() {
            return images;
        }

        public StoriesBean.VideosBean getVideos() {
            return videos;
        }
    }
}
