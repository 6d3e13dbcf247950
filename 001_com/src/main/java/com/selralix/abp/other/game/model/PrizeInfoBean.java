/*
 * Bundles a list of PrizeInfo entries with sponsor brands, a PrizeWorth value and two counts, each
 * kept as given through plain getters and setters.
 */
package com.selralix.abp.other.game.model;

import java.io.Serializable;
import java.util.List;

public class PrizeInfoBean implements Serializable {
    /**
     * prizeCounts and winnerUserCounts are stored numbers, not derived from prizeList, so they can
     * differ from the list's size.
     */
    private int prizeCounts;
    private int winnerUserCounts;

    public int getWinnerUserCounts() {
        return winnerUserCounts;
    }

    public void setWinnerUserCounts(int winnerUserCounts) {
        this.winnerUserCounts = winnerUserCounts;
    }

    public int getPrizeCounts() {
        return prizeCounts;
    }

    public void setPrizeCounts(int prizeCounts) {
        this.prizeCounts = prizeCounts;
    }

    private PrizeWorth prizeWorth;

    public PrizeWorth getPrizeWorth() {
        return prizeWorth;
    }

    public void setPrizeWorth(PrizeWorth prizeWorth) {
        this.prizeWorth = prizeWorth;
    }

    /**
     * Declaring these fields between the accessors has no effect on behaviour; both lists are kept
     * by reference, so later changes by the caller show through the getters.
     */
    private List<PrizeInfo> prizeList;
    private List<SponsorBrands> sponsorBrands; //赞助品牌

    public List<PrizeInfo> getPrizeList() {
        return prizeList;
    }

    public void setPrizeList(List<PrizeInfo> prizeList) {
        this.prizeList = prizeList;
    }

    public List<SponsorBrands> getSponsorBrands() {
        return sponsorBrands;
    }

    public void setSponsorBrands(List<SponsorBrands> sponsorBrands) {
        this.sponsorBrands = sponsorBrands;
    }
}
