/*
 * Serializable state of one lottery period: its issue and prize, a run flag and timing values,
 * ticket, user and prize counts, two LotteryUser lists and sun lottery stories. Every field is a
 * plain value set through a setter, with no checks and nothing derived.
 */
package com.selralix.abp.other.game.model;

import java.io.Serializable;
import java.util.List;

public class LotteryDetailInfo implements Serializable{

    private int hasWin;//该期是否有中奖者
    private List<SunLotteryStories> sunLotteryStories;
    /**
     * Stored separately from sunLotteryStories; the class does not tie it to that list's size.
     */
    private int awardSunLotteryCount;
    private long currentTime;//当前时间
    private long nextInterval;//间隔多少毫秒开启下一次倒计时
    private long currentToRun;//当前期号下次开奖毫秒数
    private long aheadOfRun;//未来期号距离当前开奖时间
    /**
     * myLottery and lotteryUserList are independent of myLotteryCounts and lotteryUserCounts;
     * nothing here recomputes a count from a list size, so each is set on its own.
     */
    private List<LotteryUser> myLottery;
    private int runFlag;
    /**
     * Like the other time fields it is a long, and no conversion to seconds or clock text is done
     * in this class.
     */
    private long runInterval;
    private int prizeCounts;
    private int myUnbetLotteryCounts;
    /**
     * issue is a String, so issue values compare as text, not as numbers.
     */
    private String issue;
    private PrizeInfoBean prizeInfo;
    private String detailType;
    /**
     * These counts are long, while prizeCounts and myUnbetLotteryCounts are int, so arithmetic
     * mixing them widens to long.
     */
    private long lotteryCounts;
    private long lotteryUserCounts;
    private long myLotteryCounts;
    private List<LotteryUser> lotteryUserList;
    /**
     * Stored as given; the class does not compare it with currentTime or compute it from
     * nextInterval.
     */
    private long nextBeginTime;

    /**
     * Getters return the stored lists themselves, not copies, so a caller that edits a returned
     * list changes this object.
     */
    public List<SunLotteryStories> getSunLotteryStories() {
        return sunLotteryStories;
    }

    public void setSunLotteryStories(List<SunLotteryStories> sunLotteryStories) {
        this.sunLotteryStories = sunLotteryStories;
    }

    public int getAwardSunLotteryCount() {
        return awardSunLotteryCount;
    }

    public void setAwardSunLotteryCount(int awardSunLotteryCount) {
        this.awardSunLotteryCount = awardSunLotteryCount;
    }

    /**
     * Returns the int flag as stored; the class defines no constants for its values.
     */
    public int getHasWin() {
        return hasWin;
    }

    public void setHasWin(int hasWin) {
        this.hasWin = hasWin;
    }

    public long getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }

    public long getNextInterval() {
        return nextInterval;
    }

    public void setNextInterval(long nextInterval) {
        this.nextInterval = nextInterval;
    }

    public long getCurrentToRun() {
        return currentToRun;
    }

    public void setCurrentToRun(long currentToRun) {
        this.currentToRun = currentToRun;
    }

    public long getAheadOfRun() {
        return aheadOfRun;
    }

    public void setAheadOfRun(long aheadOfRun) {
        this.aheadOfRun = aheadOfRun;
    }

    public List<LotteryUser> getMyLottery() {
        return myLottery;
    }

    public void setMyLottery(List<LotteryUser> myLottery) {
        this.myLottery = myLottery;
    }

    public int getRunFlag() {
        return runFlag;
    }

    public void setRunFlag(int runFlag) {
        this.runFlag = runFlag;
    }

    public long getRunInterval() {
        return runInterval;
    }

    public void setRunInterval(long runInterval) {
        this.runInterval = runInterval;
    }

    public int getPrizeCounts() {
        return prizeCounts;
    }

    public void setPrizeCounts(int prizeCounts) {
        this.prizeCounts = prizeCounts;
    }

    public int getMyUnbetLotteryCounts() {
        return myUnbetLotteryCounts;
    }

    public void setMyUnbetLotteryCounts(int myUnbetLotteryCounts) {
        this.myUnbetLotteryCounts = myUnbetLotteryCounts;
    }

    public String getIssue() {
        return issue;
    }

    public void setIssue(String issue) {
        this.issue = issue;
    }

    public PrizeInfoBean getPrizeInfo() {
        return prizeInfo;
    }

    public void setPrizeInfo(PrizeInfoBean prizeInfo) {
        this.prizeInfo = prizeInfo;
    }

    public String getDetailType() {
        return detailType;
    }

    public void setDetailType(String detailType) {
        this.detailType = detailType;
    }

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

    public long getMyLotteryCounts() {
        return myLotteryCounts;
    }

    public void setMyLotteryCounts(long myLotteryCounts) {
        this.myLotteryCounts = myLotteryCounts;
    }

    public List<LotteryUser> getLotteryUserList() {
        return lotteryUserList;
    }

    public void setLotteryUserList(List<LotteryUser> lotteryUserList) {
        this.lotteryUserList = lotteryUserList;
    }

    public long getNextBeginTime() {
        return nextBeginTime;
    }

    public void setNextBeginTime(long nextBeginTime) {
        this.nextBeginTime = nextBeginTime;
    }
}
