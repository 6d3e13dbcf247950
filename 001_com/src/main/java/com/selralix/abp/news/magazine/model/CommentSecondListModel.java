package com.selralix.abp.news.magazine.model;

import java.util.List;

/**
 * Reply of reviewSecoendReviewList: the replies under a comment.
 */
public class CommentSecondListModel {
    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String nickname;
        private String avatar;
        private String content;
        private long createtime;
        private int zanCount;
        private String iszan;

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getContent() {
            return content;
        }

        public long getCreatetime() {
            return createtime;
        }

        public int getZanCount() {
            return zanCount;
        }

        public String getIszan() {
            return iszan;
        }
    }
}
