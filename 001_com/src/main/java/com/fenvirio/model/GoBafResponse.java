/*
 * Holds one GoBafDataSet under a dataset field, null until set.
 */
package com.fenvirio.model;

public class GoBafResponse {
    private GoBafDataSet dataset;

    public GoBafDataSet getDataset() {
        return dataset;
    }

    public void setDataset(GoBafDataSet dataset) {
        this.dataset = dataset;
    }
}
