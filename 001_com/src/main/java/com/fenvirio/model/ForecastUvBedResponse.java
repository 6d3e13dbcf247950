/*
 * Unlike the data-wrapped responses, this one holds its dataset directly under a dataset field,
 * which is null until set.
 */
package com.fenvirio.model;

public class ForecastUvBedResponse {
    private ForecastUvBedDataSetModel dataset;

    public ForecastUvBedDataSetModel getDataset() {
        return dataset;
    }

    public void setDataset(ForecastUvBedDataSetModel dataset) {
        this.dataset = dataset;
    }
}
