/*
 * Holds a flat list named tide_hc, unlike the nested hc lists in TidalV2Response, alongside a
 * double datum that reads 0.0 until set.
 */
package com.fenvirio.model;

import java.util.List;

public class TidalV3DataModel {
    private List<Double> tide_hc;
    private double datum;
    public List<Double> getTide_hc() {
        return tide_hc;
    }

    public void setTide_hc(List<Double> tide_hc) {
        this.tide_hc = tide_hc;
    }

    public double getDatum() {
        return datum;
    }

    public void setDatum(double datum) {
        this.datum = datum;
    }
}
