/*
 * Wraps one ForecastECMVFWAMDataset reference, null until setDataset runs; it serves as the wam
 * part of ForecastECMVFData.
 */
package com.fenvirio.model;

public class ForecastECMVFWAM {
    private ForecastECMVFWAMDataset dataset;

    public ForecastECMVFWAMDataset getDataset() {
        return dataset;
    }

    public void setDataset(ForecastECMVFWAMDataset dataset) {
        this.dataset = dataset;
    }
}
