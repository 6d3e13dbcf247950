/*
 * Carries the lottery home payload: prize worth, prize lists, sponsors and sponsor brands,
 * stories, winners and several draw counters. Every field is read and written only through plain
 * getters and setters, with no checks or derived values. The class is Serializable and no field is
 * transient. Serializing an instance therefore also serializes each nested object and list, so all
 * of those element types must be Serializable as well.
 */
package com.selralix.abp.other.game.gameV2.model;

import com.selralix.abp.other.game.model.PrizeInfo;
import com.selralix.abp.other.game.model.PrizeWorth;
import com.selralix.abp.other.game.model.SponsorBrands;
import com.selralix.abp.other.game.model.Sponsors;
import com.selralix.abp.other.game.model.SunLotteryStories;
import com.fenvirio.model.WinnerModel;

import java.io.Serializable;
import java.util.List;

public class LotteryHomeData implements Serializable {
    /**
     * Fields without a modifier are package-private, so other classes in this package can read
     * them directly besides using the getters.
     */
    PrizeWorth prizeWorth;
    List<PrizeInfo> prizeList;
    List<Sponsors> sponsors;
    List<SponsorBrands> sponsorBrands;
    private long lotteryCounts;//总抽奖次数
    private long lotteryUserCounts;//参与总人次
    /**
     * The two totals above are long while this count and the next are int.
     */
    private int awardSunLotteryCount;//发放太阳抽奖次数

    private int myUnbetLotteryCounts;//我的未交易抽奖次数

    private List<SunLotteryStories> sunLotteryStories;
    /**
     * Shares the element type of prizeList but is stored and returned separately.
     */
    private List<PrizeInfo> head;
    private List<WinnerModel> winner;

    public long getLotteryCounts() {
        return lotteryCounts;
    }

    public void setLotteryCounts(long lotteryCounts) {
        this.lotteryCounts = lotteryCounts;
    }

    public long getLotteryUserCounts() {
        return lotteryUserCounts;
    }

    public void setLotteryUserCounts(long lotteryUserCounts) {
        this.lotteryUserCounts = lotteryUserCounts;
    }

    /**
     * Returns the stored list itself, so a change made through it is seen by every holder of this
     * object.
     */
    public List<PrizeInfo> getPrizeList() {
        return prizeList;
    }

    public void setPrizeList(List<PrizeInfo> prizeList) {
        this.prizeList = prizeList;
    }

    public List<Sponsors> getSponsors() {
        return sponsors;
    }

    public void setSponsors(List<Sponsors> sponsors) {
        this.sponsors = sponsors;
    }

    public List<SponsorBrands> getSponsorBrands() {
        return sponsorBrands;
    }

    public void setSponsorBrands(List<SponsorBrands> sponsorBrands) {
        this.sponsorBrands = sponsorBrands;
    }

    public PrizeWorth getPrizeWorth() {
        return prizeWorth;
    }

    public void setPrizeWorth(PrizeWorth prizeWorth) {
        this.prizeWorth = prizeWorth;
    }

    public int getAwardSunLotteryCount() {
        return awardSunLotteryCount;
    }

    public void setAwardSunLotteryCount(int awardSunLotteryCount) {
        this.awardSunLotteryCount = awardSunLotteryCount;
    }

    public int getMyUnbetLotteryCounts() {
        return myUnbetLotteryCounts;
    }

    public void setMyUnbetLotteryCounts(int myUnbetLotteryCounts) {
        this.myUnbetLotteryCounts = myUnbetLotteryCounts;
    }

    public List<SunLotteryStories> getSunLotteryStories() {
        return sunLotteryStories;
    }

    public void setSunLotteryStories(List<SunLotteryStories> sunLotteryStories) {
        this.sunLotteryStories = sunLotteryStories;
    }

    public List<PrizeInfo> getHead() {
        return head;
    }

    public void setHead(List<PrizeInfo> head) {
        this.head = head;
    }

    public List<WinnerModel> getWinner() {
        return winner;
    }

    public void setWinner(List<WinnerModel> winner) {
        this.winner = winner;
    }
}
