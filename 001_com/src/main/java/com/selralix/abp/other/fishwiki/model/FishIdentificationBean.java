package com.selralix.abp.other.fishwiki.model;

import java.util.List;

public class FishIdentificationBean {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private long userno;
        private String nickname;
        private String avatar;
        private String image;
        private String address;
        private long createtime;
        private int approveUserCount;
        private int opposeUserCount;
        private int votedType;
        private int reviewCount;
        private List<LastApproveUsersBean> lastApproveUsers;

        public long getUserno() {
            return userno;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getAddress() {
            return address;
        }

        public long getCreatetime() {
            return createtime;
        }

        public int getApproveUserCount() {
            return approveUserCount;
        }

        public int getOpposeUserCount() {
            return opposeUserCount;
        }

        public int getVotedType() {
            return votedType;
        }

        public int getReviewCount() {
            return reviewCount;
        }

        public List<LastApproveUsersBean> getLastApproveUsers() {
            return lastApproveUsers;
        }

        public static class LastApproveUsersBean {
            private String nickname;

            public String getNickname() {
                return nickname;
            }
        }
    }
}
