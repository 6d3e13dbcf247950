/*
 * Wraps a list of FishPointBean records as the response data. The list is null until set.
 */
package com.fenvirio.model;

import com.selralix.db.anglerDB.model.FishPointBean;

import java.util.List;

public class FishPointResponse {
    private List<FishPointBean> data;

    public List<FishPointBean> getData() {
        return data;
    }

    public void setData(List<FishPointBean> data) {
        this.data = data;
    }
}
