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

    public int getUnreadNum() {
        return unreadNum;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int type;
        private String storiesid;
        private String relateId;
        private long lastTime;
        private int isRead;
        private int subscribed;
        private Object reviewContent;
        private StoriesBean storiesInfo;
        private List<ActionUsersBean> actionUsers;

        public int getType() {
            return type;
        }

        public String getStoriesid() {
            return storiesid;
        }

        public String getRelateId() {
            return relateId;
        }

        public long getLastTime() {
            return lastTime;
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

        public StoriesBean getStoriesInfo() {
            return storiesInfo;
        }

        public List<ActionUsersBean> getActionUsers() {
            return actionUsers;
        }

        public static class ActionUsersBean {
            private long userno;
            private String nickname;
            private String avatar;

            public long getUserno() {
                return userno;
            }

            public String getNickname() {
                return nickname;
            }

            public String getAvatar() {
                return avatar;
            }
        }
    }
}
