package com.selralix.abp.other.guide.model;

import java.io.Serializable;
import java.util.List;

public class GuideModel {
    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String name;
        private String themeContent;
        private String themeImg;

        public String getName() {
            return name;
        }

        public String getThemeContent() {
            return themeContent;
        }

        public String getThemeImg() {
            return themeImg;
        }
    }
}
