/*
 * Holds three int values for one rewards entry: extra, starfish and status. All three default to
 * 0, so an unset status cannot be told apart from a status of 0.
 */
package com.fenvirio.model;

public class StarfishHomeRewardsModel {
    private int extra;
    private int starfish;
    private int status;

    public int getExtra() {
        return extra;
    }

    public void setExtra(int extra) {
        this.extra = extra;
    }

    public int getStarfish() {
        return starfish;
    }

    public void setStarfish(int starfish) {
        this.starfish = starfish;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
