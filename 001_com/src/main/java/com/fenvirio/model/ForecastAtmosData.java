/*
 * Wraps one ForecastAtmosDataset, which stays null until setDataset runs.
 */
package com.fenvirio.model;

public class ForecastAtmosData {

    private ForecastAtmosDataset dataset;

    public ForecastAtmosDataset getDataset() {
        return dataset;
    }

    public void setDataset(ForecastAtmosDataset dataset) {
        this.dataset = dataset;
    }
}
