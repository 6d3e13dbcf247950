// Stands in for MPAndroidChart 3.0.x (com.github.mikephil) MPPointF: a plain holder of what it is given (no chart drawing).
package com.github.mikephil.charting.utils;

public class MPPointF {
    public float x;
    public float y;

    public MPPointF() {
    }

    public MPPointF(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
