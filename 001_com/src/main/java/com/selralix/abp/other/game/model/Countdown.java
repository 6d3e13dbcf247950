package com.selralix.abp.other.game.model;

/**
 * One scheduled moment of a lottery draw: the remaining time (ms) at which it falls, the prize (parent) and the
 * winner (child) it belongs to, and for a countdown entry whether it shows the countdown and how long it waits.
 */
public class Countdown {

    private long time;
    private int parent;
    private int child;
    private boolean showTime;
    private long waitingTime;

    public Countdown(long time, int parent, int child) {
        this.time = time;
        this.parent = parent;
        this.child = child;
    }

    public long getTime() {
        return time;
    }

    public int getParent() {
        return parent;
    }

    public int getChild() {
        return child;
    }

    public boolean isShowTime() {
        return showTime;
    }

    public void setShowTime(boolean showTime) {
        this.showTime = showTime;
    }

    public long getWaitingTime() {
        return waitingTime;
    }

    public void setWaitingTime(long waitingTime) {
        this.waitingTime = waitingTime;
    }

    @Override
    public String toString() {
        return "Countdown{" +
                "time=" + time +
                ", parent=" + parent +
                ", child=" + child +
                ", showTime=" + showTime +
                ", waitingTime=" + waitingTime +
                '}';
    }
}
