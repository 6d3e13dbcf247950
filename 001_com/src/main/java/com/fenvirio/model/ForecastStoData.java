/*
 * Holds one ForecastStoDataset under a dataset field; the reference starts null and is replaced by
 * the setter.
 */
package com.fenvirio.model;

public class ForecastStoData {
    private ForecastStoDataset dataset;

    public ForecastStoDataset getDataset() {
        return dataset;
    }

    public void setDataset(ForecastStoDataset dataset) {
        this.dataset = dataset;
    }
}
