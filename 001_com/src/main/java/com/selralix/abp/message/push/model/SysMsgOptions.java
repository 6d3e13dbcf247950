/*
 * Holds the optional values that travel with a system push message in one mutable object. Callers
 * fill in only the fields a given message needs through setters and read them back through
 * getters. No field is required, and nothing here checks one field against another. Each of the
 * thirty-six fields has exactly one plain getter and setter with no logic, so the object is only
 * as consistent as whoever fills it.
 */
package com.selralix.abp.message.push.model;

/**
 * No constructor is declared, so the implicit no-argument one leaves every String field null and
 * every numeric field zero until a setter runs.
 */
public class SysMsgOptions {

    private String fishLatin;
    private String catchrecordid;
    private String fromUserno;
    private String userPropno;
    private String hasc;
    private String placename;
    private String returnno;
    private String relationId;
    private String shipno;
    /**
     * The three int fields are primitives starting at 0, so a reader cannot tell a value never set
     * from one set to zero; a caller that needs that difference must track it separately.
     */
    private int newRank;
    private int newScore;
    private int type;
    /**
     * Kept as free text: whatever string is set is returned unchanged, with no parsing or format
     * check, so callers must agree on the format themselves.
     */
    private String caTime;
    private String caStatus;
    /**
     * A String rather than a number, so comparing or doing arithmetic on it means parsing it
     * first, and a non-numeric value will only fail at that later parse.
     */
    private String length;


    private String merchantno;
    private String placeid;
    private String image;
    private String adno;
    private String nickname;
    private String orderno;
    private String imgUrl;
    private String activityno;
    private String storiesid;
    private String questionStoriesid;
    /**
     * Unlike the other fields, this one carries a note on its meaning.
     */
    private String avatar;//用户头像
    private String userno;
    private String shopno;
    private String gotoPageNo;
    private String biggestType;
    private String fromNickname;
    private String href;
    private String issue;
    private String betPrizeId;
    private String lotteryId;
    /**
     * The only long field; it starts at 0 rather than null, so an unset group looks the same as
     * group 0 to any code reading it.
     */
    private long groupNo;


    public String getLength() {
        return length;
    }


    /**
     * Each setter stores its argument exactly as passed, null included, with no trimming or
     * validation; each getter hands back that same reference.
     */
    public void setLength(String length) {
        this.length = length;
    }

    public String getCaStatus() {
        return caStatus;
    }


    public void setCaStatus(String caStatus) {
        this.caStatus = caStatus;
    }

    public String getCaTime() {
        return caTime;
    }

    public void setCaTime(String caTime) {
        this.caTime = caTime;
    }

    public int getType() {
        return type;
    }

    /**
     * Any int is accepted here, negative values included, since no range is enforced; code
     * branching on this value must handle numbers it does not expect.
     */
    public void setType(int type) {
        this.type = type;
    }

    public int getNewRank() {
        return newRank;
    }

    public void setNewRank(int newRank) {
        this.newRank = newRank;
    }

    public int getNewScore() {
        return newScore;
    }

    /**
     * Stored independently of newRank; setting one never updates the other, so the two can
     * disagree if a caller sets only one.
     */
    public void setNewScore(int newScore) {
        this.newScore = newScore;
    }

    public String getShipno() {
        return shipno;
    }

    public void setShipno(String shipno) {
        this.shipno = shipno;
    }

    public String getReturnno() {
        return returnno;
    }

    public void setReturnno(String returnno) {
        this.returnno = returnno;
    }

    public String getPlacename() {
        return placename;
    }

    public void setPlacename(String placename) {
        this.placename = placename;
    }

    public String getHasc() {
        return hasc;
    }

    public void setHasc(String hasc) {
        this.hasc = hasc;
    }

    public String getUserPropno() {
        return userPropno;
    }

    public void setUserPropno(String userPropno) {
        this.userPropno = userPropno;
    }

    public String getFromUserno() {
        return fromUserno;
    }

    public void setFromUserno(String fromUserno) {
        this.fromUserno = fromUserno;
    }

    public String getCatchrecordid() {
        return catchrecordid;
    }

    public void setCatchrecordid(String catchrecordid) {
        this.catchrecordid = catchrecordid;
    }

    public String getFishLatin() {
        return fishLatin;
    }

    public void setFishLatin(String fishLatin) {
        this.fishLatin = fishLatin;
    }

    public String getPlaceid() {
        return placeid;
    }

    public void setPlaceid(String placeid) {
        this.placeid = placeid;
    }

    public String getMerchantno() {
        return merchantno;
    }

    public void setMerchantno(String merchantno) {
        this.merchantno = merchantno;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getAdno() {
        return adno;
    }

    public void setAdno(String adno) {
        this.adno = adno;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getOrderno() {
        return orderno;
    }

    public void setOrderno(String orderno) {
        this.orderno = orderno;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getActivityno() {
        return activityno;
    }

    public void setActivityno(String activityno) {
        this.activityno = activityno;
    }

    public String getStoriesid() {
        return storiesid;
    }

    public void setStoriesid(String storiesid) {
        this.storiesid = storiesid;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getUserno() {
        return userno;
    }

    public void setUserno(String userno) {
        this.userno = userno;
    }


    public String getShopno() {
        return shopno;
    }

    public void setShopno(String shopno) {
        this.shopno = shopno;
    }

    public String getGotoPageNo() {
        return gotoPageNo;
    }

    public void setGotoPageNo(String gotoPageNo) {
        this.gotoPageNo = gotoPageNo;
    }

    public String getBiggestType() {
        return biggestType;
    }

    public void setBiggestType(String biggestType) {
        this.biggestType = biggestType;
    }

    public String getFromNickname() {
        return fromNickname;
    }

    public void setFromNickname(String fromNickname) {
        this.fromNickname = fromNickname;
    }

    public String getHref() {
        return href;
    }

    public void setHref(String href) {
        this.href = href;
    }

    public String getIssue() {
        return issue;
    }

    public void setIssue(String issue) {
        this.issue = issue;
    }

    public String getBetPrizeId() {
        return betPrizeId;
    }

    public void setBetPrizeId(String betPrizeId) {
        this.betPrizeId = betPrizeId;
    }

    public String getLotteryId() {
        return lotteryId;
    }

    public void setLotteryId(String lotteryId) {
        this.lotteryId = lotteryId;
    }

    public long getGroupNo() {
        return groupNo;
    }

    /**
     * Takes a primitive long, so it cannot clear the field back to an "unset" state; passing 0 is
     * the closest equivalent.
     */
    public void setGroupNo(long groupNo) {
        this.groupNo = groupNo;
    }

    public String getRelationId() {
        return relationId;
    }

    /**
     * This and the next pair are declared at the end of the class but belong to fields declared
     * near its top, so a search by declaration order will not find them together.
     */
    public void setRelationId(String relationId) {
        this.relationId = relationId;
    }

    public String getQuestionStoriesid() {
        return questionStoriesid;
    }

    public void setQuestionStoriesid(String questionStoriesid) {
        this.questionStoriesid = questionStoriesid;
    }
}
