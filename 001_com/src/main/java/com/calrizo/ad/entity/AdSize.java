/* Stand-in for the com.calrizo ad SDK's requested ad size (not served); 0 leaves a side free. */
package com.calrizo.ad.entity;

public class AdSize {

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
