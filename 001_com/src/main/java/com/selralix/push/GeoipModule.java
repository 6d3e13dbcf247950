package com.selralix.push;

public class GeoipModule {
    private boolean china;

    public boolean isChina() {
        return china;
    }
}
