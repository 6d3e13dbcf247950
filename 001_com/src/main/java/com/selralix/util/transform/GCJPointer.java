/*
 * GeoPointer subtype whose constructor only stores the given latitude and longitude.
 */
package com.selralix.util.transform;

public class GCJPointer extends GeoPointer {
    public GCJPointer(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
