/*
 * Holds one GoPafDataSet under a dataset field, null until set.
 */
package com.fenvirio.model;

public class GoPafResponse {
    private GoPafDataSet dataset;

    public GoPafDataSet getDataset() {
        return dataset;
    }

    public void setDataset(GoPafDataSet dataset) {
        this.dataset = dataset;
    }
}
