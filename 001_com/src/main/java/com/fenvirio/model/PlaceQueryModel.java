package com.fenvirio.model;

/**
 * A place found by a place search: name, type, geohash and its position (as a geohash text).
 */
public class PlaceQueryModel {
    private String name;
    private int type;
    private String geohash;
    private String latLng;

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public String getGeohash() {
        return geohash;
    }

    public String getLatLng() {
        return latLng;
    }
}
