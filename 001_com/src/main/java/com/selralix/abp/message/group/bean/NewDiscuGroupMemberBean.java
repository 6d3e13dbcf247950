package com.selralix.abp.message.group.bean;

import java.util.List;

/**
 * The members of a group as the server gives them: a result code (0 = good) and one entry per
 * member with the letter the member list is sorted and indexed by.
 */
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
