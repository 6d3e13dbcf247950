package com.selralix.abp.message.group.bean;

import java.util.List;

public class NewDiscuGroupMemberBean {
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
        private String sortLetters;

        public long getUserno() {
            return userno;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getSortLetters() {
            return sortLetters;
        }
    }
}
