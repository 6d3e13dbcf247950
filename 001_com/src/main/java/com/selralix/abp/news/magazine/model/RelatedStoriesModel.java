package com.selralix.abp.news.magazine.model;

import com.selralix.abp.news.main.bean.StoriesBean;
import java.util.List;

/**
 * Reply of ralateStories: stories related to the one shown.
 */
public class RelatedStoriesModel {
    private int code;
    private List<StoriesBean> data;

    public int getCode() {
        return code;
    }

    public List<StoriesBean> getData() {
        return data;
    }
}
