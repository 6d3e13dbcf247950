package com.selralix.abp.other.exercise.bean;

import com.selralix.abp.news.main.bean.StoriesBean;

import java.util.List;

/**
 * Answer of an event's story search: code 0 on success, the matching stories in data.subdata.
 */
public class ActivitySearchBean {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<StoriesBean> subdata;

        public List<StoriesBean> getSubdata() {
            return subdata;
        }
    }
}
