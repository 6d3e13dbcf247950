package com.selralix.abp.message.others.model;

import java.io.Serializable;
import java.util.List;

/**
 * The users a search for friends found (number, name, avatar); passed on to the result screen in a
 * bundle.
 */
public class SearchModel implements Serializable {
    private List<DataEntity> data;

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
