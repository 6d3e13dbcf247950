package com.selralix.abp.find.fishfield.model;

import java.util.List;

/**
 * Detail of a fishing field: its latest reviews and the anglers who signed in there.
 */
public class FishFieldDetailModel {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<ReviewsEntity> reviews;
        private List<SignInUsersEntity> signInUsers;

        public List<ReviewsEntity> getReviews() {
            return reviews;
        }

        public List<SignInUsersEntity> getSignInUsers() {
            return signInUsers;
        }

        public static class ReviewsEntity {

            private String nickname;
            private String avatar;
            private String content;
            private long createtime;
            private int zanCount;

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
        }

        public static class SignInUsersEntity {

            private String avatar;

            public String getAvatar() {
                return avatar;
            }
        }
    }
}
