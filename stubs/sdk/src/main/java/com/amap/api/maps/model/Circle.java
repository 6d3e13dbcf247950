// Stand-in for the AMap SDK (com.amap.api.maps), whose map engine is a native library that cannot load under Robolectric: plain, the map keeps what it is given and draws nothing.
package com.amap.api.maps.model;

public class Circle {
    private final CircleOptions options;

    public Circle(CircleOptions options) {
        this.options = options;
    }

    public void remove() {
    }
}
