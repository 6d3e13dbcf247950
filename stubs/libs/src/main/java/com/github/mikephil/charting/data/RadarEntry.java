// Stands in for MPAndroidChart 3.0.x (com.github.mikephil) RadarEntry: a plain holder of what it is given (no chart drawing).
package com.github.mikephil.charting.data;

public class RadarEntry extends Entry {

    public RadarEntry(float value) {
        super(0f, value);
    }

    public float getValue() {
        return getY();
    }
}
