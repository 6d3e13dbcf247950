/*
 * Adds one FishModelListDataModel payload to BaseRes. The payload is null until setData runs.
 */
package com.fenvirio.model;

import com.fenvirio.base.BaseRes;

public class FishModelListRes extends BaseRes {

    private FishModelListDataModel data;

    public FishModelListDataModel getData() {
        return data;
    }

    public void setData(FishModelListDataModel data) {
        this.data = data;
    }
}
