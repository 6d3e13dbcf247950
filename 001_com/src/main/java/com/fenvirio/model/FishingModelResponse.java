/*
 * Wraps one FishingModelData payload, which is null until set.
 */
package com.fenvirio.model;

public class FishingModelResponse {
    private FishingModelData data;

    public FishingModelData getData() {
        return data;
    }

    public void setData(FishingModelData data) {
        this.data = data;
    }
}
