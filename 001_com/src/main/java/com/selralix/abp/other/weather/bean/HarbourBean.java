package com.selralix.abp.other.weather.bean;

import java.util.List;

/**
 * The server's list of harbours in a map area: each with its name and position (geohash).
 */
public class HarbourBean {
    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String name;
        private String poslocation;

        public String getName() {
            return name;
        }

        public String getPoslocation() {
            return poslocation;
        }
    }
}
