package com.selralix.util.transform;

/**
 * A point given by latitude and longitude in degrees; subclasses name its coordinate system.
 */
public class GeoPointer {

    protected double latitude;
    protected double longitude;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
