package com.selralix.abp.other.weather.bean;

import java.util.List;

public class HotPointBean {
    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String centroid;
        private double radius;
        private int heatLevel;

        public String getCentroid() {
            return centroid;
        }

        public double getRadius() {
            return radius;
        }

        public int getHeatLevel() {
            return heatLevel;
        }
    }
}
