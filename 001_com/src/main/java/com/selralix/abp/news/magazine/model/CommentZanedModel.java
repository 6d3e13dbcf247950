package com.selralix.abp.news.magazine.model;

import java.util.List;

/**
 * Reply of storiesZanList: the users who liked a story.
 */
public class CommentZanedModel {
    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String userno;
        private String nickname;
        private String avatar;

        public String getUserno() {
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
