/*
 * Wraps a single AqiDataSet in a dataset field, with no other logic.
 */
package com.fenvirio.model;

public class AqiResponse {
    private AqiDataSet dataset;
    public AqiDataSet getDataset() {
        return dataset;
    }

    public void setDataset(AqiDataSet dataset) {
        this.dataset = dataset;
    }
}
