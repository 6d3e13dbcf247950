package com.selralix.abp.my.personal.model;

import java.io.Serializable;
import java.util.List;

/**
 * A user's catch spots for the map: each spot's geohash and the post made there.
 */
public class UserCatchSpotsBean implements Serializable {
    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private String geohash;
        private StoriesInfoBean storiesInfo;

        public String getGeohash() {
            return geohash;
        }

        public void setGeohash(String geohash) {
            this.geohash = geohash;
        }

        public StoriesInfoBean getStoriesInfo() {
            return storiesInfo;
        }

        public void setStoriesInfo(StoriesInfoBean storiesInfo) {
            this.storiesInfo = storiesInfo;
        }

        public static class StoriesInfoBean implements Serializable {
            private String storiesid;

            public String getStoriesid() {
                return storiesid;
            }

            public void setStoriesid(String storiesid) {
                this.storiesid = storiesid;
            }
        }
    }
}
