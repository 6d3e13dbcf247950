package com.selralix.abp.find.main.model;

import java.util.List;

/**
 * One page of the anglers of an area. subscribed is 1 when the user follows the angler.
 */
public class AreaUserBean {

    private int code;
    private List<DataEntity> data;

    public int getCode() {
        return code;
    }

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity {

        private long userno;
        private String nickname;
        private String avatar;
        private String poslocation;
        private int subscribed;

        public long getUserno() {
            return userno;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getPoslocation() {
            return poslocation;
        }

        public int getSubscribed() {
            return subscribed;
        }

        public void setSubscribed(int subscribed) {
            this.subscribed = subscribed;
        }
    }
}
