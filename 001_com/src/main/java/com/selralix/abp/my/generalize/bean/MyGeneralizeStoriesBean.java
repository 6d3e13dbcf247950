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

    public void setCode(int code) {
        this.code = code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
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

        public void setStoriesid(String storiesid) {
            this.storiesid = storiesid;
        }

        public long getExtendId() {
            return extendId;
        }

        public void setExtendId(long extendId) {
            this.extendId = extendId;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public ArrayList<String> getImages() {
            return images;
        }

        public void setImages(ArrayList<String> images) {
            this.images = images;
        }

        public StoriesBean.VideosBean getVideo() {
            return video;
        }

        public void setVideo(StoriesBean.VideosBean video) {
            this.video = video;
        }

        public String getAudienceName() {
            return audienceName;
        }

        public void setAudienceName(String audienceName) {
            this.audienceName = audienceName;
        }

        public float getMoney() {
            return money;
        }

        public void setMoney(float money) {
            this.money = money;
        }

        public String getCurrency() {
            return currency;
        }

        public void setCurrency(String currency) {
            this.currency = currency;
        }
    }
}
