/*
 * Holds a double datum and a nested list of doubles named hc. Both fields are public as well as
 * wrapped by getters and setters, so other code can change them directly without going through the
 * setters.
 */
package com.fenvirio.model;

import java.util.List;

public class TidalV2Response {

    public double datum;
    public List<List<Double>> hc;

    public double getDatum() {
        return datum;
    }

    public void setDatum(double datum) {
        this.datum = datum;
    }

    public List<List<Double>> getHc() {
        return hc;
    }

    public void setHc(List<List<Double>> hc) {
        this.hc = hc;
    }
}
