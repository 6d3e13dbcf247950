package com.selralix.abp.other.weather.tide.model;

import java.util.List;

public class CatchBean {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String geohash;
        private int type;
        private String geology;
        private String waterQuality;
        private List<String> elevation;

        public String getGeohash() {
            return geohash;
        }

        public void setGeohash(String geohash) {
            this.geohash = geohash;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getGeology() {
            return geology;
        }

        public void setGeology(String geology) {
            this.geology = geology;
        }

        public String getWaterQuality() {
            return waterQuality;
        }

        public void setWaterQuality(String waterQuality) {
            this.waterQuality = waterQuality;
        }

        public List<String> getElevation() {
            return elevation;
        }

        public void setElevation(List<String> elevation) {
            this.elevation = elevation;
        }
    }
}
