package com.selralix.abp.find.fishfield.model;

import java.util.List;

/**
 * Anglers who came to a fishing field; count is the total, data one page of them.
 */
public class FishFieldFriendsModel {

    private int code;
    private int count;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public int getCount() {
        return count;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private long userno;
        private String nickname;
        private String avatar;
        private int gender;
        private String hasc;
        private long lastTime;

        public long getUserno() {
            return userno;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public int getGender() {
            return gender;
        }

        public String getHasc() {
            return hasc;
        }

        public long getLastTime() {
            return lastTime;
        }
    }
}
