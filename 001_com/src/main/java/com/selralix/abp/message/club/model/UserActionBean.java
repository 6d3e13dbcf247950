package com.selralix.abp.message.club.model;

import com.selralix.abp.news.main.bean.StoriesBean;

import java.util.List;

public class UserActionBean {
    private int code;
    private int unreadNum;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getUnreadNum() {
        return unreadNum;
    }

    public void setUnreadNum(int unreadNum) {
        this.unreadNum = unreadNum;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private int type;
        private String storiesid;
        private long lastTime;
        private int isRead;
        private int subscribed;
        private Object reviewContent;
        private StoriesBean storiesInfo;
        private List<ActionUsersBean> actionUsers;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getStoriesid() {
            return storiesid;
        }

        public void setStoriesid(String storiesid) {
            this.storiesid = storiesid;
        }

        public long getLastTime() {
            return lastTime;
        }

        public void setLastTime(long lastTime) {
            this.lastTime = lastTime;
        }

        public int getIsRead() {
            return isRead;
        }

        public void setIsRead(int isRead) {
            this.isRead = isRead;
        }

        public int getSubscribed() {
            return subscribed;
        }

        public void setSubscribed(int subscribed) {
            this.subscribed = subscribed;
        }

        public Object getReviewContent() {
            return reviewContent;
        }

        public void setReviewContent(Object reviewContent) {
            this.reviewContent = reviewContent;
        }

        public StoriesBean getStoriesInfo() {
            return storiesInfo;
        }

        public void setStoriesInfo(StoriesBean storiesInfo) {
            this.storiesInfo = storiesInfo;
        }

        public List<ActionUsersBean> getActionUsers() {
            return actionUsers;
        }

        public void setActionUsers(List<ActionUsersBean> actionUsers) {
            this.actionUsers = actionUsers;
        }

        public static class ActionUsersBean {
            private long userno;
            private String nickname;
            private String avatar;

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
        }
    }
}
