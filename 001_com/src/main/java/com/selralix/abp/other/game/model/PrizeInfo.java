/*
 * Describes one prize within a lottery issue: hot and new flags, header image, issue and state,
 * bet counts and progress, the prize's ProductInfo, and LotteryUser lists for bettors, winners and
 * earlier winners. It holds no logic; each field has a getter and setter that assign or return the
 * stored value as is. Unless a setter is called, numbers start at 0 and references at null, with
 * the single exception of maxBettingProportion.
 */
package com.selralix.abp.other.game.model;

import java.io.Serializable;
import java.util.List;

/**
 * 奖品详情信息
 */

public class PrizeInfo implements Serializable {

    private int isHot; //是否热卖,值>0热卖
    private List<Integer> waters;
    private String lotteryId;
    private int meetCounts; //对应奖品参与抽奖人数
    private int showHead;  //大于1时显示头像(1.不显示 2.系统bot 3.红包)
    private int isNew;  //是否最新,值>0最新
    private String lotteryNo;
    private String headImg; //显示头像


    /**
     * winUsers and winUser are separate fields; setting the list does not fill the single winner
     * or the reverse, so code showing a winner has to check both.
     */
    private List<LotteryUser> winUsers; //中奖用户信息(多个)
    private LotteryUser winUser; //中奖用户信息
    /**
     * setStatus stores any int without checks, and nothing here moves status forward when
     * betPercent reaches 1; whoever sets these fields must keep them consistent.
     */
    private int status; //0：未投入,1：正在参与,2：已结束 进入开奖中（投入率100%）
    private String lunboPic;

    private long shopno;
    private int supportType;
    private String issueType; //"N"
    private String issue; //第几期
    private long prizeId; //奖品id

    /**
     * productId is stored apart from productInfo, and nothing compares it with the product held
     * there.
     */
    private long productId;
    private long productCount; //奖品数量
    /**
     * betCounts, myBetCounts, surplusCount and meetCounts are each set on their own; none is
     * computed from the others or from betList's size.
     */
    private int betCounts; //参与抽奖人数
    private int myBetCounts; //我的参与个数
    private long createtime;

    private ProductInfo productInfo; //商品详情

    private long sponsorUserno; //发布者userNo

    private int surplusCount; //剩余参与个数

    /**
     * A float fraction, e.g. 0.25 for a quarter; setBetPercent does not clamp it, so a value
     * outside the range passes through unchanged.
     */
    private float betPercent; //投入率 0-1之间

    /**
     * betList and previousWinList keep the caller's list reference, so later changes to that list
     * show through the getters; Java serialization also needs each stored list instance to be
     * serializable.
     */
    private List<LotteryUser> betList;
    private List<LotteryUser> previousWinList;

    /**
     * The only field with an initializer: every instance built through the constructor starts at
     * 0.05, one twentieth, and setMaxBettingProportion replaces it with any double.
     */
    private double maxBettingProportion = 0.05;

    /**
     * These three strings are only stored; nothing in this class reads or combines them.
     */
    private String androidAppkey;
    private String androidAdzoneId;
    private String androidPid;

    public List<LotteryUser> getBetList() {
        return betList;
    }

    public void setBetList(List<LotteryUser> betList) {
        this.betList = betList;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public float getBetPercent() {
        return betPercent;
    }

    public void setBetPercent(float betPercent) {
        this.betPercent = betPercent;
    }

    public int getSurplusCount() {
        return surplusCount;
    }

    public void setSurplusCount(int surplusCount) {
        this.surplusCount = surplusCount;
    }

    public LotteryUser getWinUser() {
        return winUser;
    }

    public void setWinUser(LotteryUser winUser) {
        this.winUser = winUser;
    }

    public List<LotteryUser> getPreviousWinList() {
        return previousWinList;
    }

    public void setPreviousWinList(List<LotteryUser> previousWinList) {
        this.previousWinList = previousWinList;
    }

    public String getLotteryId() {
        return lotteryId;
    }

    public void setLotteryId(String lotteryId) {
        this.lotteryId = lotteryId;
    }

    public int getMeetCounts() {
        return meetCounts;
    }

    public void setMeetCounts(int meetCounts) {
        this.meetCounts = meetCounts;
    }

    public String getLotteryNo() {
        return lotteryNo;
    }

    public void setLotteryNo(String lotteryNo) {
        this.lotteryNo = lotteryNo;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public int getIsNew() {
        return isNew;
    }

    public void setIsNew(int isNew) {
        this.isNew = isNew;
    }

    public int getIsHot() {
        return isHot;
    }

    public void setIsHot(int isHot) {
        this.isHot = isHot;
    }

    public int getSupportType() {
        return supportType;
    }

    public void setSupportType(int supportType) {
        this.supportType = supportType;
    }

    public String getIssue() {
        return issue;
    }

    public void setIssue(String issue) {
        this.issue = issue;
    }

    public long getShopno() {
        return shopno;
    }

    public void setShopno(long shopno) {
        this.shopno = shopno;
    }

    public long getCreatetime() {
        return createtime;
    }

    public void setCreatetime(long createtime) {
        this.createtime = createtime;
    }

    public long getPrizeId() {
        return prizeId;
    }

    public void setPrizeId(long prizeId) {
        this.prizeId = prizeId;
    }

    public long getProductId() {
        return productId;
    }

    public void setProductId(long productId) {
        this.productId = productId;
    }

    public long getProductCount() {
        return productCount;
    }

    public void setProductCount(long productCount) {
        this.productCount = productCount;
    }

    public String getIssueType() {
        return issueType;
    }

    public void setIssueType(String issueType) {
        this.issueType = issueType;
    }

    public int getBetCounts() {
        return betCounts;
    }

    public void setBetCounts(int betCounts) {
        this.betCounts = betCounts;
    }

    public long getSponsorUserno() {
        return sponsorUserno;
    }

    public void setSponsorUserno(long sponsorUserno) {
        this.sponsorUserno = sponsorUserno;
    }


    public int getShowHead() {
        return showHead;
    }

    public void setShowHead(int showHead) {
        this.showHead = showHead;
    }

    public int getMyBetCounts() {
        return myBetCounts;
    }

    public void setMyBetCounts(int myBetCounts) {
        this.myBetCounts = myBetCounts;
    }

    public ProductInfo getProductInfo() {
        return productInfo;
    }

    public void setProductInfo(ProductInfo productInfo) {
        this.productInfo = productInfo;
    }

    public List<Integer> getWaters() {
        return waters;
    }

    public void setWaters(List<Integer> waters) {
        this.waters = waters;
    }

    public List<LotteryUser> getWinUsers() {
        return winUsers;
    }

    public void setWinUsers(List<LotteryUser> winUsers) {
        this.winUsers = winUsers;
    }

    public double getMaxBettingProportion() {
        return maxBettingProportion;
    }

    public void setMaxBettingProportion(double maxBettingProportion) {
        this.maxBettingProportion = maxBettingProportion;
    }

    public String getAndroidAppkey() {
        return androidAppkey;
    }

    public void setAndroidAppkey(String androidAppkey) {
        this.androidAppkey = androidAppkey;
    }

    public String getAndroidAdzoneId() {
        return androidAdzoneId;
    }

    public void setAndroidAdzoneId(String androidAdzoneId) {
        this.androidAdzoneId = androidAdzoneId;
    }

    public String getAndroidPid() {
        return androidPid;
    }

    public void setAndroidPid(String androidPid) {
        this.androidPid = androidPid;
    }

    public String getLunboPic() {
        return lunboPic;
    }

    public void setLunboPic(String lunboPic) {
        this.lunboPic = lunboPic;
    }
}
