package com.selralix.abp.find.fishfield.model;

import java.util.List;

/**
 * Reviews of a fishing field. type 1 is a review, type 2 a reply to passiveUser; isZan is the
 * number of the user's own likes as text ("0" when not liked).
 */
public class FishFieldCommentsModel {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String content;
        private long createtime;
        private int zanCount;
        private String isZan;
        private int type;
        private UserBean reviewUser;
        private UserBean passiveUser;

        public String getContent() {
            return content;
        }

        public long getCreatetime() {
            return createtime;
        }

        public int getZanCount() {
            return zanCount;
        }

        public String getIsZan() {
            return isZan;
        }

        public int getType() {
            return type;
        }

        public UserBean getReviewUser() {
            return reviewUser;
        }

        public UserBean getPassiveUser() {
            return passiveUser;
        }

        public static class UserBean {

            private String nickname;
            private String avatar;

            public String getNickname() {
                return nickname;
            }

            public String getAvatar() {
                return avatar;
            }
        }
    }
}
