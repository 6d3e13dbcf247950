package com.selralix.abp.other.weather.tide.view;

/**
 * A point of the sun arc drawing (x, y in pixels).
 */
public class CGPoint {
    public float x;
    public float y;

    public CGPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
