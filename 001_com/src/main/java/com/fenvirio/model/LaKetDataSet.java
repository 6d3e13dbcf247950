/*
 * Holds one dataset made of three parallel series (the ftime strings and the lmlt and ltlt
 * doubles) plus a single upper and lower limit. Nothing here ties the three lists to the same
 * length, so a caller that reads index i across all of them must check their sizes first.
 */
package com.fenvirio.model;

import java.util.List;

public class LaKetDataSet {

    private List<String> ftime;
    private List<Double> lmlt;
    /**
     * These are primitive doubles, so an unset limit reads as 0.0 rather than null.
     */
    private double upperLimit;
    private double lowerLimit;
    private List<Double> ltlt;

    public List<String> getFtime() {
        return ftime;
    }

    public void setFtime(List<String> ftime) {
        this.ftime = ftime;
    }

    public List<Double> getLmlt() {
        return lmlt;
    }

    public void setLmlt(List<Double> lmlt) {
        this.lmlt = lmlt;
    }

    public List<Double> getLtlt() {
        return ltlt;
    }

    public void setLtlt(List<Double> ltlt) {
        this.ltlt = ltlt;
    }

    public double getUpperLimit() {
        return upperLimit;
    }

    public void setUpperLimit(double upperLimit) {
        this.upperLimit = upperLimit;
    }

    public double getLowerLimit() {
        return lowerLimit;
    }

    public void setLowerLimit(double lowerLimit) {
        this.lowerLimit = lowerLimit;
    }
}
