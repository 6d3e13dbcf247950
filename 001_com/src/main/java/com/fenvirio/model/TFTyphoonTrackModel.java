/*
 * Holds track points grouped as a list of inner lists of TFTyphoonTrackDataModel. The outer list
 * is null until setData is called, and this class imposes no order on the points inside a group.
 */
package com.fenvirio.model;

import java.util.List;

public class TFTyphoonTrackModel {

    private List<List<TFTyphoonTrackDataModel>> data;

    public List<List<TFTyphoonTrackDataModel>> getData() {
        return data;
    }

    public void setData(List<List<TFTyphoonTrackDataModel>> data) {
        this.data = data;
    }
}
