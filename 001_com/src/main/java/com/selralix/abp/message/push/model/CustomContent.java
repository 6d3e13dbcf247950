package com.selralix.abp.message.push.model;

import java.io.Serializable;

/**
 * The custom content of a push message: which page it leads to (gotoPageNo) and the ids that
 * page needs.
 */
public class CustomContent implements Serializable {
    private String gotoPageNo;
    private long groupNo;
    private String orderno;
    private String returnno;
    private String userno;
    private String shopno;
    private String relationId;
    private String storiesid;
    private String storiesType;
    private String activityno;
    private String placeid;
    private String fromUserno;
    private String avatar;
    private String fromNickname;
    private String href;
    private String betPrizeId;
    private String lotteryId;
    private String questionStoriesid;

    public String getGotoPageNo() {
        return gotoPageNo;
    }

    public long getGroupNo() {
        return groupNo;
    }

    public String getOrderno() {
        return orderno;
    }

    public String getReturnno() {
        return returnno;
    }

    public String getUserno() {
        return userno;
    }

    public String getShopno() {
        return shopno;
    }

    public String getRelationId() {
        return relationId;
    }

    public String getStoriesid() {
        return storiesid;
    }

    public String getStoriesType() {
        return storiesType;
    }

    public String getActivityno() {
        return activityno;
    }

    public String getPlaceid() {
        return placeid;
    }

    public String getFromUserno() {
        return fromUserno;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getFromNickname() {
        return fromNickname;
    }

    public String getHref() {
        return href;
    }

    public String getBetPrizeId() {
        return betPrizeId;
    }

    public String getLotteryId() {
        return lotteryId;
    }

    public String getQuestionStoriesid() {
        return questionStoriesid;
    }
}
