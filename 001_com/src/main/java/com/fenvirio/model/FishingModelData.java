package com.fenvirio.model;

import java.util.List;

/**
 * A page of fish models; islast not 0 marks the last page.
 */
public class FishingModelData {
    private List<FishModeItemModel> list;
    private int islast;

    public List<FishModeItemModel> getList() {
        return list;
    }

    public int getIslast() {
        return islast;
    }
}
