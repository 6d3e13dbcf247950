/*
 * Wraps a list of PlaceQueryModel entries under data; the list stays null until setData is called.
 */
package com.fenvirio.model;

import java.util.List;

public class PlaceQueryResponse {

    private List<PlaceQueryModel> data;

    public List<PlaceQueryModel> getData() {
        return data;
    }

    public void setData(List<PlaceQueryModel> data) {
        this.data = data;
    }
}
