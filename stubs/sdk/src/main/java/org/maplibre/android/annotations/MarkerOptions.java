// Stand-in for MapLibre Android (org.maplibre.android), whose map engine is a native library that cannot load under Robolectric: plain, the map keeps what it is given and draws nothing.
package org.maplibre.android.annotations;

import org.maplibre.android.geometry.LatLng;

public class MarkerOptions {
    LatLng position;
    Icon icon;
    String title;
    String snippet;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(Icon icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions snippet(String snippet) {
        this.snippet = snippet;
        return this;
    }
}
