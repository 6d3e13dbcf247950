package com.selralix.abp.other.weather.bean;

/**
 * One result of the place search: its id, kind (index of the list's icon), name, position
 * (geohash) and region code (HASC).
 */
public class SearchBean {
    private long placeid;
    private int type;
    private String name;
    private String latLng;
    private String hasc;

    public long getPlaceid() {
        return placeid;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getLatLng() {
        return latLng;
    }

    public String getHasc() {
        return hasc;
    }
}
