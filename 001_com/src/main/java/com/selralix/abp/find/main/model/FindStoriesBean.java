/*
 * Holds one parsed stories response: a status code, a FindStoriesData payload with two story lists
 * and a cover string, and an ad object borrowed from AreaNearHomeBean, each read and written
 * through plain getters and setters.
 */
package com.selralix.abp.find.main.model;

import com.selralix.abp.find.areaquery.model.AreaNearHomeBean;
import com.selralix.abp.news.main.bean.StoriesBean;

import java.io.Serializable;
import java.util.List;

public class FindStoriesBean implements Serializable {
    private int code;
    private FindStoriesData data;
    private AreaNearHomeBean.AdBean ad;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public FindStoriesData getData() {
        return data;
    }

    public void setData(FindStoriesData data) {
        this.data = data;
    }

    public AreaNearHomeBean.AdBean getAd() {
        return ad;
    }

    public void setAd(AreaNearHomeBean.AdBean ad) {
        this.ad = ad;
    }

    /**
     * FindStoriesData is a non-static inner class, so each instance belongs to an enclosing
     * FindStoriesBean; topdata and subdata have package access, so code in this package can reach
     * them without the setters.
     */
    public class FindStoriesData implements Serializable {
        private String hascCover;
        List<StoriesBean> topdata;
        List<StoriesBean> subdata;

        public List<StoriesBean> getTopdata() {
            return topdata;
        }

        public void setTopdata(List<StoriesBean> topdata) {
            this.topdata = topdata;
        }

        public List<StoriesBean> getSubdata() {
            return subdata;
        }

        public void setSubdata(List<StoriesBean> subdata) {
            this.subdata = subdata;
        }

        public String getHascCover() {
            return hascCover;
        }

        public void setHascCover(String hascCover) {
            this.hascCover = hascCover;
        }
    }

}
