/*
 * Wrapper that holds one ForecastECMVFData under a data field, null until set.
 */
package com.fenvirio.model;

public class ForecastECMVFResp {
    private ForecastECMVFData data;

    public ForecastECMVFData getData() {
        return data;
    }

    public void setData(ForecastECMVFData data) {
        this.data = data;
    }
}
