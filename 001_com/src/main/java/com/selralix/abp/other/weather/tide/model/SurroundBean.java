package com.selralix.abp.other.weather.tide.model;

import java.util.List;

public class SurroundBean {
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
        private String imageUrl;
        private float heights;

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public float getHeights() {
            return heights;
        }
    }
}
