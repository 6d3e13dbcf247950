// Stand-in for the AMap SDK (com.amap.api.maps), whose map engine is a native library that cannot load under Robolectric: plain, the map keeps what it is given and draws nothing.
package com.amap.api.maps;

import android.content.Context;

import com.amap.api.maps.model.LatLng;

/** The stand-in has no datum tables: the point comes back unchanged. */
public class CoordinateConverter {
    private LatLng source;

    public CoordinateConverter(Context context) {
    }

    public CoordinateConverter from(CoordType type) {
        return this;
    }

    public CoordinateConverter coord(LatLng latLng) {
        this.source = latLng;
        return this;
    }

    public LatLng convert() {
        return source;
    }

    public enum CoordType {
        GOOGLE, GPS
    }
}
