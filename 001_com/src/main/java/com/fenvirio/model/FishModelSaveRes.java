/*
 * Adds one FishModelSaveDataModel payload to BaseRes. The payload is null until setData runs.
 */
package com.fenvirio.model;

import com.fenvirio.base.BaseRes;

public class FishModelSaveRes extends BaseRes {
    private FishModelSaveDataModel data;

    public FishModelSaveDataModel getData() {
        return data;
    }

    public void setData(FishModelSaveDataModel data) {
        this.data = data;
    }
}
