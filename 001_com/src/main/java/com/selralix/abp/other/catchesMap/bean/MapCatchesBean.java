package com.selralix.abp.other.catchesMap.bean;

import java.util.List;

/** Catch records in a map area: where and when each was caught and the post it belongs to. */
public class MapCatchesBean {
    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String geohash;
        private long catchTime;
        private StoriesInfoBean storiesInfo;

        public String getGeohash() {
            return geohash;
        }

        public long getCatchTime() {
            return catchTime;
        }

        public StoriesInfoBean getStoriesInfo() {
            return storiesInfo;
        }

        public static class StoriesInfoBean {
            private String storiesid;

            public String getStoriesid() {
                return storiesid;
            }
        }
    }
}
