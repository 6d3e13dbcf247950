package com.selralix.model;

public class CoordinatesInfo {
    private String hc;
    private double lat;
    private double lng;
    private double depth;
    private double distance;
    private String pointId;

    public String getHc() {
        return hc;
    }

    public void setHc(String hc) {
        this.hc = hc;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public void setDepth(double depth) {
        this.depth = depth;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public void setPointId(String pointId) {
        this.pointId = pointId;
    }
}
