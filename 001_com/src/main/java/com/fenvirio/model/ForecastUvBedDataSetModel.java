/*
 * Minimal dataset with a list of time strings and one matching list of uvbed doubles. Both stay
 * null until set, and nothing checks that their lengths agree.
 */
package com.fenvirio.model;

import java.util.List;

public class ForecastUvBedDataSetModel {
    private List<String> ftime;
    private List<Double> uvbed;

    public List<String> getFtime() {
        return ftime;
    }

    public void setFtime(List<String> ftime) {
        this.ftime = ftime;
    }

    public List<Double> getUvbed() {
        return uvbed;
    }

    public void setUvbed(List<Double> uvbed) {
        this.uvbed = uvbed;
    }
}
