package com.selralix.abp.other.guide.model;

import java.io.Serializable;
import java.util.List;

public class GuideModel {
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

    public static class DataBean implements Serializable {
        private String name;
        private String themeContent;
        private String themeImg;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getThemeContent() {
            return themeContent;
        }

        public void setThemeContent(String themeContent) {
            this.themeContent = themeContent;
        }

        public String getThemeImg() {
            return themeImg;
        }

        public void setThemeImg(String themeImg) {
            this.themeImg = themeImg;
        }
    }
}
