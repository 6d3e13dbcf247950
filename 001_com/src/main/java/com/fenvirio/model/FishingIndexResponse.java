/*
 * Holds the two fishing-index lists from the list response, one per water type; a list stays null
 * until its setter runs, so callers should check before iterating.
 */
package com.fenvirio.model;

import java.util.List;

//钓鱼指数列表接口返回的数据对应的model
public class FishingIndexResponse {
    // 淡水钓鱼指数 list
    private List<YQFishingIndexModel> freshwater;
    // 海水钓鱼指数 list
    private List<YQFishingIndexModel> sea;

    public List<YQFishingIndexModel> getFreshwater() {
        return freshwater;
    }

    public void setFreshwater(List<YQFishingIndexModel> freshwater) {
        this.freshwater = freshwater;
    }

    public List<YQFishingIndexModel> getSea() {
        return sea;
    }

    public void setSea(List<YQFishingIndexModel> sea) {
        this.sea = sea;
    }
}
