package com.selralix.abp.message.group.bean;

import java.util.List;

public class GroupOfDataBean {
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
        private long groupno;
        private String groupname;
        private String photo;
        private String address;
        private String poslocation;
        private String description;
        private int joinedMember;
        private List<GroupMemberListBean> groupMemberList;

        public long getGroupno() {
            return groupno;
        }

        public void setGroupno(long groupno) {
            this.groupno = groupno;
        }

        public String getGroupname() {
            return groupname;
        }

        public void setGroupname(String groupname) {
            this.groupname = groupname;
        }

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getPoslocation() {
            return poslocation;
        }

        public void setPoslocation(String poslocation) {
            this.poslocation = poslocation;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public int getJoinedMember() {
            return joinedMember;
        }

        public void setJoinedMember(int joinedMember) {
            this.joinedMember = joinedMember;
        }

        public List<GroupMemberListBean> getGroupMemberList() {
            return groupMemberList;
        }

        public void setGroupMemberList(List<GroupMemberListBean> groupMemberList) {
            this.groupMemberList = groupMemberList;
        }

        public static class GroupMemberListBean {
            private long userno;
            private String avatar;

            public long getUserno() {
                return userno;
            }

            public void setUserno(long userno) {
                this.userno = userno;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }
        }
    }
}
