package com.fenvirio.model;

/**
 * A dive or wreck point of the map layer: name and location (a geohash).
 */
public class MapPointsDiveWreckModel {
    private String name;
    private String location;

    public String getName() {
        return name;
    }

    public String getLocation() {
        return location;
    }
}
