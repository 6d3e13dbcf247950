package com.fenvirio.model;

import java.io.Serializable;

/**
 * One 5-minute sample of a day's tide curve: height, rate of change per hour (speed), the
 * current's u/v components, minute of the day (hour*60+minute) and type (1 rising, -1 falling).
 * A storm-surge value (stoSub) may be added later; until then hasStoSub() is false.
 */
public class TidePoint implements Serializable {

    public double height;
    public int minute;
    public double speed;
    public int type;
    private double u;
    private double v;
    private Double stoSub;

    public double getHeight() {
        return height;
    }

    public void setHeight(double height) {
        this.height = height;
    }

    public int getMinute() {
        return minute;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public double getSpeed() {
        return speed;
    }

    public double getU() {
        return u;
    }

    public void setU(double u) {
        this.u = u;
    }

    public double getV() {
        return v;
    }

    public void setV(double v) {
        this.v = v;
    }

    public boolean hasStoSub() {
        return stoSub != null;
    }

    /** The surge alone; 0 when none was set. */
    public double getStoSub() {
        return stoSub == null ? 0 : stoSub;
    }

    public void setStoSub(double stoSub) {
        this.stoSub = stoSub;
    }

    /** The tide height with the surge added. */
    public double getStoSubHeight() {
        return height + getStoSub();
    }
}
