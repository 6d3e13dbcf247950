package com.selralix.abp.other.fishwiki.model;

import java.util.List;

/** Reply of the fish wiki's activity feed: who uploaded, voted on or confirmed pictures of a species. */
public class FishDynamicModel {
    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String avatar;
        private String nickname;
        private long userno;
        private String type;
        private String fishLatin;
        private int imageCount;
        private long lastTime;
        private List<ActionsBean> actions;

        public String getAvatar() {
            return avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public long getUserno() {
            return userno;
        }

        public String getType() {
            return type;
        }

        public String getFishLatin() {
            return fishLatin;
        }

        public int getImageCount() {
            return imageCount;
        }

        public long getLastTime() {
            return lastTime;
        }

        public List<ActionsBean> getActions() {
            return actions;
        }

        public static class ActionsBean {
            private String image;

            public String getImage() {
                return image;
            }
        }
    }
}
