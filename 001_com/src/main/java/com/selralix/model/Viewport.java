package com.selralix.model;

public class Viewport {
    private Location northeast;
    private Location southwest;

    public Location getNortheast() {
        return northeast;
    }

    public Location getSouthwest() {
        return southwest;
    }
}
