package com.selralix.abp.find.areaquery.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Reply of the area group list: one page of groups near the area, with their member counts and
 * whether the user has joined (joined 1) or asked to join (joined 20).
 */
public class AreaGroupListBean implements Serializable {

    private int code;
    private ArrayList<DataBean> data;

    public int getCode() {
        return code;
    }

    public ArrayList<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private long groupno;
        private String groupname;
        private String photo;
        private String poslocation;
        private int joined;
        private int joinedMember;
        private int maxMember;

        public long getGroupno() {
            return groupno;
        }

        public String getGroupname() {
            return groupname;
        }

        public String getPhoto() {
            return photo;
        }

        public String getPoslocation() {
            return poslocation;
        }

        public int getJoined() {
            return joined;
        }

        public void setJoined(int joined) {
            this.joined = joined;
        }

        public int getJoinedMember() {
            return joinedMember;
        }

        public int getMaxMember() {
            return maxMember;
        }
    }
}
