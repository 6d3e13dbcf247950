package com.selralix.abp.find.areaquery.model;

import com.selralix.abp.news.main.bean.StoriesBean;

import java.io.Serializable;
import java.util.List;

/**
 * Home page of an area (hasc): its cover, counts, hot places, species and posts.
 */
public class AreaHomeBean implements Serializable {

    private int code;
    private DataEntity data;

    public int getCode() {
        return code;
    }

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity implements Serializable {

        private String hascCover;
        private int catchCount;
        private int catchFishCount;
        private int storiesCount;
        private int placeCount;
        private int shopCount;
        private int fishermenCount;
        private List<String> fishLatins;
        private List<HotPlacesEntity> hotPlaces;
        private List<StoriesBean> hotStories;
        private List<StoriesBean> stories;

        public String getHascCover() {
            return hascCover;
        }

        public int getCatchCount() {
            return catchCount;
        }

        public int getCatchFishCount() {
            return catchFishCount;
        }

        public int getStoriesCount() {
            return storiesCount;
        }

        public int getPlaceCount() {
            return placeCount;
        }

        public int getShopCount() {
            return shopCount;
        }

        public int getFishermenCount() {
            return fishermenCount;
        }

        public List<String> getFishLatins() {
            return fishLatins;
        }

        public List<HotPlacesEntity> getHotPlaces() {
            return hotPlaces;
        }

        public List<StoriesBean> getHotStories() {
            return hotStories;
        }

        public List<StoriesBean> getStories() {
            return stories;
        }

        public void setStories(List<StoriesBean> stories) {
            this.stories = stories;
        }

        public static class HotPlacesEntity implements Serializable {

            private long id;
            private String name;
            private List<AreaNearHomeBean.ImageUrl> images;

            public long getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public List<AreaNearHomeBean.ImageUrl> getImages() {
                return images;
            }
        }
    }
}
