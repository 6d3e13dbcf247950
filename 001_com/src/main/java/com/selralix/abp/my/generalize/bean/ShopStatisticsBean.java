package com.selralix.abp.my.generalize.bean;

import com.selralix.abp.news.main.bean.StoriesBean;

import java.util.List;

public class ShopStatisticsBean {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private StatisticsBean storiesStatistics;
        private ShopFansStatisticsBean shopFansStatistics;
        private List<StoriesBean> stories;
        private List<MyGeneralizeStoriesBean.DataBean> extendStories;

        public StatisticsBean getStoriesStatistics() {
            return storiesStatistics;
        }

        public ShopFansStatisticsBean getShopFansStatistics() {
            return shopFansStatistics;
        }

        public List<StoriesBean> getStories() {
            return stories;
        }

        public List<MyGeneralizeStoriesBean.DataBean> getExtendStories() {
            return extendStories;
        }
    }
}
