// Stand-in for the AMap SDK (com.amap.api.maps), whose map engine is a native library that cannot load under Robolectric: plain, the map keeps what it is given and draws nothing.
package com.amap.api.maps.model.animation;

import android.view.animation.Interpolator;

public abstract class Animation {
    public void setDuration(long durationMs) {
    }

    public void setInterpolator(Interpolator interpolator) {
    }

    public void setRepeatCount(int count) {
    }

    public void setRepeatMode(int mode) {
    }
}
