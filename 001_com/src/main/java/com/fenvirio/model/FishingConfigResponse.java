/*
 * Wraps a list of FishingConfigData entries, which is null until set.
 */
package com.fenvirio.model;

import java.util.List;

public class FishingConfigResponse {
    private List<FishingConfigData> data;

    public List<FishingConfigData> getData() {
        return data;
    }

    public void setData(List<FishingConfigData> data) {
        this.data = data;
    }
}
