package com.selralix.abp.news.main.bean;

import java.util.List;

/**
 * Reply of stories?method=secondHandBigCategories: the big categories of second-hand items.
 */
public class SecondHandBigCategoriesBean {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String bigCategoryId;
        private String name;

        public String getBigCategoryId() {
            return bigCategoryId;
        }

        public void setBigCategoryId(String bigCategoryId) {
            this.bigCategoryId = bigCategoryId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
