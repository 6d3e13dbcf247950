package com.selralix.abp.other.fishwiki.model;

import java.util.List;

public class FishIdentificationBean {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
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

        public void setUserno(long userno) {
            this.userno = userno;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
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

        public void setAddress(String address) {
            this.address = address;
        }

        public long getCreatetime() {
            return createtime;
        }

        public void setCreatetime(long createtime) {
            this.createtime = createtime;
        }

        public int getApproveUserCount() {
            return approveUserCount;
        }

        public void setApproveUserCount(int approveUserCount) {
            this.approveUserCount = approveUserCount;
        }

        public int getOpposeUserCount() {
            return opposeUserCount;
        }

        public void setOpposeUserCount(int opposeUserCount) {
            this.opposeUserCount = opposeUserCount;
        }

        public int getVotedType() {
            return votedType;
        }

        public void setVotedType(int votedType) {
            this.votedType = votedType;
        }

        public int getReviewCount() {
            return reviewCount;
        }

        public void setReviewCount(int reviewCount) {
            this.reviewCount = reviewCount;
        }

        public List<LastApproveUsersBean> getLastApproveUsers() {
            return lastApproveUsers;
        }

        public void setLastApproveUsers(List<LastApproveUsersBean> lastApproveUsers) {
            this.lastApproveUsers = lastApproveUsers;
        }

        public static class LastApproveUsersBean {
            private String nickname;

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }
        }
    }
}
