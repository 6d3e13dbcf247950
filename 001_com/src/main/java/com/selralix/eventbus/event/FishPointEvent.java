package com.selralix.eventbus.event;

/**
 * Posted when a fishing spot changes: type tells what happened, geohash which spot.
 */
public class FishPointEvent {
    private int type;
    private String geohash;
    private String name;

    public FishPointEvent(int type, String geohash) {
        this.type = type;
        this.geohash = geohash;
    }

    public void setName(String name) {
        this.name = name;
    }
}
