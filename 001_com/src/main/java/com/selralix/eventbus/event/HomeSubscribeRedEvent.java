package com.selralix.eventbus.event;

/**
 * Posted with the number of new stories from subscribed users, for the home tab's red dot.
 */
public class HomeSubscribeRedEvent {
    private int count;

    public HomeSubscribeRedEvent(int count) {
        this.count = count;
    }
}
