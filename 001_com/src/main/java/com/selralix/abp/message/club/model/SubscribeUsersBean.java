package com.selralix.abp.message.club.model;

import com.selralix.abp.news.main.bean.StoriesBean;

import java.util.List;

public class SubscribeUsersBean {
    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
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

        public void setUserno(long userno) {
            this.userno = userno;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public long getLastTime() {
            return lastTime;
        }

        public void setLastTime(long lastTime) {
            this.lastTime = lastTime;
        }

        public List<Actions> getActions() {
            return actions;
        }

        public void setActions(List<Actions> actions) {
            this.actions = actions;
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

        public void setUserno(long userno) {
            this.userno = userno;
        }

        public long getTargetUserno() {
            return targetUserno;
        }

        public void setTargetUserno(long targetUserno) {
            this.targetUserno = targetUserno;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getStoriesid() {
            return storiesid;
        }

        public void setStoriesid(String storiesid) {
            this.storiesid = storiesid;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public List<String> getImages() {
            return images;
        }

        public void setImages(List<String> images) {
            this.images = images;
        }

        public StoriesBean.VideosBean getVideos() {
            return videos;
        }

        public void setVideos(StoriesBean.VideosBean videos) {
            this.videos = videos;
        }
    }
}
