package com.selralix.abp.news.interlocution.model;

import java.util.List;

/**
 * Reply listing users who can be invited to answer a question.
 */
public class InvitedAnswerBean {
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
        private String hasc;

        public long getUserno() {
            return userno;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getHasc() {
            return hasc;
        }
    }
}
