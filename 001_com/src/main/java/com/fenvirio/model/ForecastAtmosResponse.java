/*
 * Wrapper that holds one ForecastAtmosData under a data field, null until set.
 */
package com.fenvirio.model;

public class ForecastAtmosResponse {
    private ForecastAtmosData data;

    public ForecastAtmosData getData() {
        return data;
    }

    public void setData(ForecastAtmosData data) {
        this.data = data;
    }
}
