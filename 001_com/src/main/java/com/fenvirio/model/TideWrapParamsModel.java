/*
 * Serializable holder for a datum value, a nested list and a primitive array, read and written
 * through plain getters and setters with no checks.
 */
package com.fenvirio.model;

import java.io.Serializable;
import java.util.List;

public class TideWrapParamsModel implements Serializable {

    private double datum;
    private List<List<Double>> hc;
    private double[] tide_hc;

    public double getDatum() {
        return datum;
    }

    public void setDatum(double datum) {
        this.datum = datum;
    }

    /**
     * Getters return the stored references, so callers share and can mutate both collections.
     */
    public List<List<Double>> getHc() {
        return hc;
    }

    public void setHc(List<List<Double>> hc) {
        this.hc = hc;
    }

    public double[] getTide_hc() {
        return tide_hc;
    }

    public void setTide_hc(double[] tide_hc) {
        this.tide_hc = tide_hc;
    }
}
