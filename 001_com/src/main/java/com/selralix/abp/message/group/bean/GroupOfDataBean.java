package com.selralix.abp.message.group.bean;

import java.util.List;

/**
 * A group's profile as the server gives it: a result code (0 = good) and the group (number, name,
 * photo, address and its geohash, description, member count) with its members.
 */
public class GroupOfDataBean {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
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

        public String getGroupname() {
            return groupname;
        }

        public String getPhoto() {
            return photo;
        }

        public String getAddress() {
            return address;
        }

        public String getPoslocation() {
            return poslocation;
        }

        public String getDescription() {
            return description;
        }

        public int getJoinedMember() {
            return joinedMember;
        }

        public List<GroupMemberListBean> getGroupMemberList() {
            return groupMemberList;
        }

        public static class GroupMemberListBean {
            private long userno;
            private String avatar;

            public long getUserno() {
                return userno;
            }

            public String getAvatar() {
                return avatar;
            }
        }
    }
}
