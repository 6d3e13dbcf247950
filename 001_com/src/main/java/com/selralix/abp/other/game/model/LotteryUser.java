/*
 * Carries one participant's lottery record as plain state: identity and display fields, the issue
 * it belongs to, bet and draw times, entered numbers and a ProductInfo. Every field is private and
 * has a matching getter and setter that only assign or return the stored value, so an unset long
 * or int reads 0 and an unset reference reads null. The class is Serializable with no declared
 * serialVersionUID, so the JVM derives one from the class shape, and adding or removing a field
 * makes earlier serialized forms unreadable.
 */
package com.selralix.abp.other.game.model;

import java.io.Serializable;
import java.util.List;

/**
 * 参与抽奖的用户
 */

public class LotteryUser implements Serializable{
    private long userno;
    private String hasc; //头像
    private int counts; //参与个数（中奖个数）
    private int status; //中奖状态
    private String nickname;
    private String avatar;
    private String lotteryNo;
    private String issue;  //期刊
    private String issueType;

    private long betPrizeId;
    private long betTime;
    private int supportType;
    /**
     * lotteryNo, lotteryNoArr and lotteryNos are three independent fields with no code linking
     * them; writing one leaves the others as they were, so a reader must use whichever one the
     * producer filled.
     */
    private List<String> lotteryNoArr;


    /**
     * Java serialization of this object succeeds only if the referenced ProductInfo and every
     * stored list instance are serializable at runtime; ProductInfo itself declares Serializable.
     */
    private ProductInfo productInfo;
    private long lastWinTime; //最新中奖时间


    /**
     * Kept apart from counts: neither setter touches the other, so the two may disagree.
     */
    private int winUserBetCount; //打开我的开奖页面时，用此值提醒此次中奖几个

    /**
     * lotteryIds and lotteryNos are set separately, and nothing checks that they have the same
     * size or order.
     */
    private List<Long> lotteryIds;
    private List<String> lotteryNos;
    private long lotteryTime; //开奖时间

    public long getBetTime() {
        return betTime;
    }

    public void setBetTime(long betTime) {
        this.betTime = betTime;
    }

    public void setProductInfo(ProductInfo productInfo) {
        this.productInfo = productInfo;
    }

    public List<Long> getLotteryIds() {
        return lotteryIds;
    }

    public void setLotteryIds(List<Long> lotteryIds) {
        this.lotteryIds = lotteryIds;
    }

    public List<String> getLotteryNos() {
        return lotteryNos;
    }

    public void setLotteryNos(List<String> lotteryNos) {
        this.lotteryNos = lotteryNos;
    }

    public long getLastWinTime() {
        return lastWinTime;
    }

    public void setLastWinTime(long lastWinTime) {
        this.lastWinTime = lastWinTime;
    }

    public int getWinUserBetCount() {
        return winUserBetCount;
    }

    public void setWinUserBetCount(int winUserBetCount) {
        this.winUserBetCount = winUserBetCount;
    }

    public int getSupportType() {
        return supportType;
    }

    public void setSupportType(int supportType) {
        this.supportType = supportType;
    }

    public String getHasc() {
        return hasc;
    }

    public void setHasc(String hasc) {
        this.hasc = hasc;
    }

    public ProductInfo getProductInfo() {
        return productInfo;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getUserno() {
        return userno;
    }

    public void setUserno(long userno) {
        this.userno = userno;
    }

    public int getCounts() {
        return counts;
    }

    public void setCounts(int counts) {
        this.counts = counts;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getIssue() {
        return issue;
    }

    public void setIssue(String issue) {
        this.issue = issue;
    }

    public String getIssueType() {
        return issueType;
    }

    public void setIssueType(String issueType) {
        this.issueType = issueType;
    }

    public String getLotteryNo() {
        return lotteryNo;
    }

    public void setLotteryNo(String lotteryNo) {
        this.lotteryNo = lotteryNo;
    }

    public long getBetPrizeId() {
        return betPrizeId;
    }

    public void setBetPrizeId(long betPrizeId) {
        this.betPrizeId = betPrizeId;
    }

    public long getLotteryTime() {
        return lotteryTime;
    }

    public void setLotteryTime(long lotteryTime) {
        this.lotteryTime = lotteryTime;
    }

    public List<String> getLotteryNoArr() {
        return lotteryNoArr;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list show through
     * getLotteryNoArr; the other list setters behave the same way.
     */
    public void setLotteryNoArr(List<String> lotteryNoArr) {
        this.lotteryNoArr = lotteryNoArr;
    }
}
