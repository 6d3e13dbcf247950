package com.selralix.abp.message.others.model;

import java.io.Serializable;
import java.util.List;

public class SearchModel implements Serializable {
    private int code;
    private List<DataEntity> data;

    public int getCode() {
        return code;
    }

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity implements Serializable {
        private long userno;
        private String nickname;
        private String avatar;

        public long getUserno() {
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
