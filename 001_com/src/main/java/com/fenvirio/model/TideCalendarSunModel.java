package com.fenvirio.model;

/**
 * A sun or moon time on the tide calendar: time in hours of the day (-1 when there is none),
 * type 0 sun, 1 moon, isSet 1 for a setting, 0 for a rising.
 */
public class TideCalendarSunModel {
    private double time;
    private int type;
    private int isSet;

    public double getTime() {
        return time;
    }

    public void setTime(double time) {
        this.time = time;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getIsSet() {
        return isSet;
    }

    public void setIsSet(int isSet) {
        this.isSet = isSet;
    }
}
