package com.selralix.abp.my.generalize.bean;

import com.selralix.abp.news.main.bean.StoriesBean;

import java.util.List;

public class ShopStatisticsBean {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private StatisticsBean storiesStatistics;
        private ShopFansStatisticsBean shopFansStatistics;
        private List<StoriesBean> stories;
        private List<MyGeneralizeStoriesBean.DataBean> extendStories;

        public StatisticsBean getStoriesStatistics() {
            return storiesStatistics;
        }

        public void setStoriesStatistics(StatisticsBean storiesStatistics) {
            this.storiesStatistics = storiesStatistics;
        }

        public ShopFansStatisticsBean getShopFansStatistics() {
            return shopFansStatistics;
        }

        public void setShopFansStatistics(ShopFansStatisticsBean shopFansStatistics) {
            this.shopFansStatistics = shopFansStatistics;
        }

        public List<StoriesBean> getStories() {
            return stories;
        }

        public void setStories(List<StoriesBean> stories) {
            this.stories = stories;
        }

        public List<MyGeneralizeStoriesBean.DataBean> getExtendStories() {
            return extendStories;
        }

        public void setExtendStories(List<MyGeneralizeStoriesBean.DataBean> extendStories) {
            this.extendStories = extendStories;
        }
    }
}
