package com.selralix.abp.find.areaquery.model;

import com.selralix.abp.news.main.bean.StoriesBean;

import java.util.List;

/**
 * Answer of a tag query: the hot and the latest posts under the tag, their count and the related
 * tags (Latin fish names).
 */
public class TagsQueryBean {

    private int code;
    private DataEntity data;

    public int getCode() {
        return code;
    }

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {

        private int count;
        private List<StoriesBean> hotStories;
        private List<StoriesBean> stories;
        private List<String> relatedTags;

        public int getCount() {
            return count;
        }

        public List<StoriesBean> getHotStories() {
            return hotStories;
        }

        public List<StoriesBean> getStories() {
            return stories;
        }

        public List<String> getRelatedTags() {
            return relatedTags;
        }
    }
}
