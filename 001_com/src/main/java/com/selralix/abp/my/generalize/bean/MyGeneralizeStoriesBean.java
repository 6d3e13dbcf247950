package com.selralix.abp.my.generalize.bean;

import com.selralix.abp.news.main.bean.StoriesBean;

import java.util.ArrayList;
import java.util.List;

public class MyGeneralizeStoriesBean {
    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String storiesid;
        private long extendId;
        private int type;
        private int status;
        private String cover;
        private ArrayList<String> images;
        private StoriesBean.VideosBean video;
        private String audienceName;
        private float money;
        private String currency;

        public String getStoriesid() {
            return storiesid;
        }

        public long getExtendId() {
            return extendId;
        }

        public int getType() {
            return type;
        }

        public int getStatus() {
            return status;
        }

        public String getCover() {
            return cover;
        }

        public ArrayList<String> getImages() {
            return images;
        }

        public StoriesBean.VideosBean getVideo() {
            return video;
        }

        public String getAudienceName() {
            return audienceName;
        }

        public float getMoney() {
            return money;
        }

        public String getCurrency() {
            return currency;
        }
    }
}
