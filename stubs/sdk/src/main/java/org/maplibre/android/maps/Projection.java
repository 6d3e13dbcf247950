// Stand-in for MapLibre Android (org.maplibre.android), whose map engine is a native library that cannot load under Robolectric: plain, the map keeps what it is given and draws nothing.
package org.maplibre.android.maps;

import android.graphics.PointF;

import org.maplibre.android.geometry.LatLng;

/** No map is drawn, so every screen point lies at the camera target. */
public class Projection {
    private final MapLibreMap map;

    Projection(MapLibreMap map) {
        this.map = map;
    }

    public LatLng fromScreenLocation(PointF point) {
        return map.getCameraPosition().target;
    }

    public PointF toScreenLocation(LatLng latLng) {
        return new PointF();
    }
}
