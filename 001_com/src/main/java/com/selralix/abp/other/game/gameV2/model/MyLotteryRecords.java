/*
 * Holds one user's record for a lottery: status, ids and numbers, counts of chances gained, used
 * and joined, bet times, product info and a purchase-ratio cap. It has no logic beyond getters and
 * setters. Being Serializable, its ProductInfo and lists must be serializable too.
 */
package com.selralix.abp.other.game.gameV2.model;

import com.selralix.abp.other.game.model.ProductInfo;

import java.io.Serializable;
import java.util.List;

public class MyLotteryRecords implements Serializable {

    /**
     * 抽奖状态
     */
    private int lotteryStatus;

    /**
     * 已参与抽奖次数
     */
    private int joinCount;

    /**
     * 抽奖id
     */
    private long lotteryId;

    /**
     * 抽奖号
     */
    private String lotteryNo;

    /**
     * A String, unlike the long lotteryId above, so no numeric default applies; it is null until
     * set.
     */
    private String winLotteryId;

    /**
     * 奖品id
     */
    private long betPrizeId;

    /**
     * 最新交易成功后抽奖时间
     */
    private long lastBetTime;

    /**
     * 累计使用次数
     */
    private int betCounts;

    /**
     * 用户获得抽奖次数
     */
    private int meetCounts;

    /**
     * 获奖状态
     */
    private int prizeStatus;

    /**
     * 获得太阳号
     */
    private List<String> lotteryNos;

    /**
     * 产品信息
     */
    private ProductInfo productInfo;

    /**
     * Like the other int fields without an initializer, this reads 0 until a setter or
     * deserialization assigns it.
     */
    private int surplusCount;

    /**
     * 可购买最大比例
     */
    private double maxBettingProportion = 0.05;

    /**
     * Holds boxed Long entries, so unlike the primitive lastBetTime an element can be null; the
     * list itself is null until set.
     */
    private List<Long> betTimes;

    private int supportType;

    private int lotteryExpire;


    public long getLotteryId() {
        return lotteryId;
    }

    public void setLotteryId(long lotteryId) {
        this.lotteryId = lotteryId;
    }

    public String getLotteryNo() {
        return lotteryNo;
    }

    public void setLotteryNo(String lotteryNo) {
        this.lotteryNo = lotteryNo;
    }

    public String getWinLotteryId() {
        return winLotteryId;
    }

    public void setWinLotteryId(String winLotteryId) {
        this.winLotteryId = winLotteryId;
    }

    public long getBetPrizeId() {
        return betPrizeId;
    }

    public void setBetPrizeId(long betPrizeId) {
        this.betPrizeId = betPrizeId;
    }

    public long getLastBetTime() {
        return lastBetTime;
    }

    public void setLastBetTime(long lastBetTime) {
        this.lastBetTime = lastBetTime;
    }

    public int getLotteryStatus() {
        return lotteryStatus;
    }

    public void setLotteryStatus(int lotteryStatus) {
        this.lotteryStatus = lotteryStatus;
    }

    public int getJoinCount() {
        return joinCount;
    }

    public void setJoinCount(int joinCount) {
        this.joinCount = joinCount;
    }

    public int getBetCounts() {
        return betCounts;
    }

    public void setBetCounts(int betCounts) {
        this.betCounts = betCounts;
    }

    public int getMeetCounts() {
        return meetCounts;
    }

    public void setMeetCounts(int meetCounts) {
        this.meetCounts = meetCounts;
    }

    public int getPrizeStatus() {
        return prizeStatus;
    }

    public void setPrizeStatus(int prizeStatus) {
        this.prizeStatus = prizeStatus;
    }

    /**
     * Returns the stored list, not a copy, so changes through it alter this record.
     */
    public List<String> getLotteryNos() {
        return lotteryNos;
    }

    public void setLotteryNos(List<String> lotteryNos) {
        this.lotteryNos = lotteryNos;
    }

    public ProductInfo getProductInfo() {
        return productInfo;
    }

    public void setProductInfo(ProductInfo productInfo) {
        this.productInfo = productInfo;
    }

    public int getSurplusCount() {
        return surplusCount;
    }

    public void setSurplusCount(int surplusCount) {
        this.surplusCount = surplusCount;
    }

    /**
     * Yields 0.05, a five percent share, unless setMaxBettingProportion has replaced it.
     */
    public double getMaxBettingProportion() {
        return maxBettingProportion;
    }

    /**
     * No range check is made, so any double, including values above 1 or below 0, is kept as
     * given.
     */
    public void setMaxBettingProportion(double maxBettingProportion) {
        this.maxBettingProportion = maxBettingProportion;
    }

    public List<Long> getBetTimes() {
        return betTimes;
    }

    public void setBetTimes(List<Long> betTimes) {
        this.betTimes = betTimes;
    }

    public int getSupportType() {
        return supportType;
    }

    public void setSupportType(int supportType) {
        this.supportType = supportType;
    }

    public int getLotteryExpire() {
        return lotteryExpire;
    }

    public void setLotteryExpire(int lotteryExpire) {
        this.lotteryExpire = lotteryExpire;
    }
}
