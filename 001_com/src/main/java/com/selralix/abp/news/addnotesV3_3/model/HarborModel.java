package com.selralix.abp.news.addnotesV3_3.model;

import java.util.List;

/**
 * Reply listing harbours (fishing places) near a spot.
 */
public class HarborModel {
    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * A harbour: id, name, address, geohash position and pictures.
     */
    public static class DataBean {
        private long harborId;
        private String name;
        private String address;
        private String poslocation;
        private List<String> imgs;

        public long getHarborId() {
            return harborId;
        }

        public String getName() {
            return name;
        }

        public String getAddress() {
            return address;
        }

        public String getPoslocation() {
            return poslocation;
        }

        public List<String> getImgs() {
            return imgs;
        }
    }
}
