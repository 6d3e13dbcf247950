package com.fenvirio.model;

import java.util.List;

/**
 * The fish models of one kind (sea or freshwater).
 */
public class FishModelListDataModel {
    private List<FishModeItemModel> list;

    public List<FishModeItemModel> getList() {
        return list;
    }
}
