package com.selralix.abp.other.fishwiki.model;

import java.util.List;

/** Reply of the fish wiki's member list: the anglers who contributed pictures of a species. */
public class FishMembersModel {
    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String avatar;
        private String nickname;
        private long userno;
        private int imageCount;

        public String getAvatar() {
            return avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public long getUserno() {
            return userno;
        }

        public int getImageCount() {
            return imageCount;
        }
    }
}
