/*
 * Describes one location's series: lon and lat, an rid, a geohash, an updateTime string, and a
 * nested SstData that holds ftime and tmp lists. The values come in through the setters and are
 * read back through getDataset. Index i of ftime pairs with index i of tmp by position only. lon
 * and lat are primitives, so unset coordinates read 0.0.
 */
package com.fenvirio.model;

import java.util.List;

public class SstBean {

    private double lon;
    private double lat;
    private String rid;
    private SstData dataset;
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

    public SstData getDataset() {
        return dataset;
    }

    public void setDataset(SstData dataset) {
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
     * The class is static nested, so it can be built and filled without an SstBean instance. Its
     * two lists are independent, and nothing checks that they share a length before a caller walks
     * them together.
     */
    public static class SstData {
        private List<String> ftime;
        private List<Double> tmp;

        public List<String> getFtime() {
            return ftime;
        }

        public void setFtime(List<String> ftime) {
            this.ftime = ftime;
        }

        public List<Double> getTmp() {
            return tmp;
        }

        public void setTmp(List<Double> tmp) {
            this.tmp = tmp;
        }
    }
}
