package com.selralix.abp.other.catchesMap.bean;

import java.util.List;

/** Fishing places in a map area. */
public class MapPlaceBean {
    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private long id;
        private String name;
        private String hasc;
        private String geohash;
        private String imageUrl;
        private boolean waters;
        private int enterUsersCount;
        private int fishSpeciesCount;
        private MapCatchesBean.DataBean.StoriesInfoBean storiesInfo;

        public long getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getHasc() {
            return hasc;
        }

        public String getGeohash() {
            return geohash;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public boolean isWaters() {
            return waters;
        }

        public int getEnterUsersCount() {
            return enterUsersCount;
        }

        public int getFishSpeciesCount() {
            return fishSpeciesCount;
        }

        public MapCatchesBean.DataBean.StoriesInfoBean getStoriesInfo() {
            return storiesInfo;
        }
    }
}
