/*
 * Holds a parsed story-discovery response: a status code, a nested payload with two lists of
 * StoriesBean plus a hascCover string, and an ad block typed by AreaNearHomeBean.AdBean. Plain
 * getters and setters store and return the values with no checks.
 */
package com.selralix.abp.find.areaquery.model;

import com.selralix.abp.news.main.bean.StoriesBean;

import java.io.Serializable;
import java.util.List;

/**
 * 发现故事
 */

public class FindStoriesBean implements Serializable {
    /**
     * data : {"topdata":[],"subdata":[],"hascCover":""}
     */
    private int code;
    /**
     * Null until set or deserialized, and getData returns it as is, so callers need to check for
     * null before reading the lists.
     */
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
     * Being non-static, each instance holds a reference to its enclosing FindStoriesBean, which is
     * Serializable too, so serializing the payload also writes that outer object.
     */
    public class FindStoriesData implements Serializable {
        /**
         * topdata : []
         * subdata : []
         * hascCover :
         */

        List<StoriesBean> topdata;
        /**
         * Both lists lack the private modifier, so code in this package can reach them without the
         * accessors.
         */
        List<StoriesBean> subdata;
        private String hascCover;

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
