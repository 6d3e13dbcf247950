package com.selralix.abp.find.fishfield.model;

import java.util.List;

/**
 * History of a fishing field: its events and catches, newest first. type tells an event row from
 * a catch row; name, fishLatin, length and logo belong to a catch.
 */
public class FishFieldCourseModel {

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
        private long createtime;
        private int type;
        private String length;
        private String logo;
        private String name;
        private String fishLatin;
        private String event;

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public long getCreatetime() {
            return createtime;
        }

        public int getType() {
            return type;
        }

        public String getLength() {
            return length;
        }

        public String getLogo() {
            return logo;
        }

        public String getName() {
            return name;
        }

        public String getFishLatin() {
            return fishLatin;
        }

        public String getEvent() {
            return event;
        }

        @Override
        public String toString() {
            return "DataBean{nickname='" + nickname + "', createtime=" + createtime + ", type=" + type
                    + ", name='" + name + "', fishLatin='" + fishLatin + "', length='" + length + "'}";
        }
    }
}
