/*
 * Wrapper that holds one ForecastStoData under a data field, null until set.
 */
package com.fenvirio.model;

public class ForecastStoResponse {
    private ForecastStoData data;

    public ForecastStoData getData() {
        return data;
    }

    public void setData(ForecastStoData data) {
        this.data = data;
    }
}
