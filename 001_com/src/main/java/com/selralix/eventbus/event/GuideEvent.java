package com.selralix.eventbus.event;

/**
 * Posted when a step of the map guide is reached; type is the step.
 */
public class GuideEvent {
    private int type;

    public GuideEvent(int type) {
        this.type = type;
    }
}
