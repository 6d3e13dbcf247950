/*
 * Bundles a PlaceQueryModel, a stored FishPointBean and an int type. Either object may be null,
 * and nothing here checks that they describe the same place.
 */
package com.fenvirio.model;

import com.selralix.db.anglerDB.model.FishPointBean;

public class FishPointLocalModel {
    private PlaceQueryModel placeQueryModel;
    private FishPointBean fishPointBean;
    /**
     * A plain int that defaults to 0. The meaning of each value is set by whoever assigns it.
     */
    private int type;

    public FishPointBean getFishPointBean() {
        return fishPointBean;
    }

    public void setFishPointBean(FishPointBean fishPointBean) {
        this.fishPointBean = fishPointBean;
    }

    public PlaceQueryModel getPlaceQueryModel() {
        return placeQueryModel;
    }

    public void setPlaceQueryModel(PlaceQueryModel placeQueryModel) {
        this.placeQueryModel = placeQueryModel;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
