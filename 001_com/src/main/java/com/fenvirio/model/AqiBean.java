/*
 * Holds air quality forecast data for one location: coordinates, identifiers, an update time, and
 * a nested AqiData with one list per pollutant. AqiData pairs each pollutant list with ftime, the
 * list of forecast times, but nothing here checks that the lists are non-null or of equal length.
 * The getters return the stored lists themselves, so changes made through them show up in this
 * object.
 */
package com.fenvirio.model;

import java.util.List;

public class AqiBean {

    private double lon;
    private double lat;
    private String rid;
    /**
     * Null until setDataset is called; the getter never creates one.
     */
    private AqiData dataset;
    private String updateTime;
    private String geohash;

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public AqiData getDataset() {
        return dataset;
    }

    public void setDataset(AqiData dataset) {
        this.dataset = dataset;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getGeohash() {
        return geohash;
    }

    public void setGeohash(String geohash) {
        this.geohash = geohash;
    }

    /**
     * Every list starts null until set, and no setter compares its length with ftime. Reading
     * index i across the lists can therefore fail when their lengths differ.
     */
    public static class AqiData {
        private List<String> ftime;//Forecast time
        //颗粒物(粒径≤2.5μm)
        private List<Double> pm25;
        //颗粒物(粒径≤10μm)
        private List<Double> pm10;
        //一氧化碳（CO）
        private List<Double> co;
        //二氧化硫（SO2）
        private List<Double> so2;
        //臭氧（O3）
        private List<Double> o3;
        //二氧化氮（NO2）
        private List<Double> no2;

        public List<String> getFtime() {
            return ftime;
        }

        public void setFtime(List<String> ftime) {
            this.ftime = ftime;
        }

        public List<Double> getPm25() {
            return pm25;
        }

        public void setPm25(List<Double> pm25) {
            this.pm25 = pm25;
        }

        public List<Double> getPm10() {
            return pm10;
        }

        public void setPm10(List<Double> pm10) {
            this.pm10 = pm10;
        }

        public List<Double> getCo() {
            return co;
        }

        public void setCo(List<Double> co) {
            this.co = co;
        }

        public List<Double> getSo2() {
            return so2;
        }

        public void setSo2(List<Double> so2) {
            this.so2 = so2;
        }

        public List<Double> getO3() {
            return o3;
        }

        public void setO3(List<Double> o3) {
            this.o3 = o3;
        }

        public List<Double> getNo2() {
            return no2;
        }

        public void setNo2(List<Double> no2) {
            this.no2 = no2;
        }
    }
}
