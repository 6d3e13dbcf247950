// Stand-in for MapLibre Android (org.maplibre.android), whose map engine is a native library that cannot load under Robolectric: plain, the map keeps what it is given and draws nothing.
package org.maplibre.android.maps;

public class UiSettings {
    public void setAttributionEnabled(boolean enabled) {
    }

    public void setAllGesturesEnabled(boolean enabled) {
    }

    public void setDoubleTapGesturesEnabled(boolean enabled) {
    }

    public void setRotateGesturesEnabled(boolean enabled) {
    }

    public void setTiltGesturesEnabled(boolean enabled) {
    }

    public void setScrollGesturesEnabled(boolean enabled) {
    }

    public void setZoomGesturesEnabled(boolean enabled) {
    }
}
