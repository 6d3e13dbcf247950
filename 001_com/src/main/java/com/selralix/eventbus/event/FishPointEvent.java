package com.selralix.eventbus.event;

public class FishPointEvent {
    private String name;

    public void setName(String name) {
        this.name = name;
    }
}
