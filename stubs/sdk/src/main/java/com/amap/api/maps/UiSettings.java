// Stand-in for the AMap SDK (com.amap.api.maps), whose map engine is a native library that cannot load under Robolectric: plain, the map keeps what it is given and draws nothing.
package com.amap.api.maps;

public class UiSettings {
    public void setZoomControlsEnabled(boolean enabled) {
    }

    public void setScaleControlsEnabled(boolean enabled) {
    }

    public void setScrollGesturesEnabled(boolean enabled) {
    }

    public void setZoomGesturesEnabled(boolean enabled) {
    }

    public void setTiltGesturesEnabled(boolean enabled) {
    }

    public void setRotateGesturesEnabled(boolean enabled) {
    }

    public void setAllGesturesEnabled(boolean enabled) {
    }

    public void setGestureScaleByMapCenter(boolean enabled) {
    }

    public void setZoomInByScreenCenter(boolean enabled) {
    }

    public void setLogoBottomMargin(int margin) {
    }
}
