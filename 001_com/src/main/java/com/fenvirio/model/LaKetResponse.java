/*
 * Wraps one LaKetDataSet under the dataset field; getDataset returns null until setDataset is
 * called.
 */
package com.fenvirio.model;

public class LaKetResponse {

    private LaKetDataSet dataset;

    public LaKetDataSet getDataset() {
        return dataset;
    }

    public void setDataset(LaKetDataSet dataset) {
        this.dataset = dataset;
    }
}
