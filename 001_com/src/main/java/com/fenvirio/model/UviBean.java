/*
 * Mutable bean for one location's forecast: coordinates, identifiers, an update time string and a
 * nested UviData holding parallel time and value lists. Getters and setters pass references
 * straight through with no checks or conversion.
 */
package com.fenvirio.model;

import java.util.List;

public class UviBean {

    private double lon;
    private double lat;
    private String rid;
    private UviData dataset;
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

    public UviData getDataset() {
        return dataset;
    }

    public void setDataset(UviData dataset) {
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
     * ftime and uvi are two separate lists; nothing here ties their lengths together, so code that
     * pairs them by index must check sizes itself.
     */
    public static class UviData {
        private List<String> ftime;
        private List<Double> uvi;

        public List<String> getFtime() {
            return ftime;
        }

        public void setFtime(List<String> ftime) {
            this.ftime = ftime;
        }

        public List<Double> getUvi() {
            return uvi;
        }

        public void setUvi(List<Double> uvi) {
            this.uvi = uvi;
        }
    }
}
