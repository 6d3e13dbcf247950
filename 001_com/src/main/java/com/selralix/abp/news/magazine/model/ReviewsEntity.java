/*
 * Carries one review with its author fields, text, time, like state and counts, the reviewing and
 * passive users, and a nested list of SecoendreviewBean replies. All state is plain fields set and
 * read through getters and setters, and toString prints most of them.
 */
package com.selralix.abp.news.magazine.model;

import java.io.Serializable;
import java.util.List;

public class ReviewsEntity implements Serializable {

    private String reviewid;
    /**
     * Stored as a String, unlike the numeric userno in the other models here, so comparisons need
     * equals rather than ==.
     */
    private String userno; //作者id
    private String nickname; //作者昵称
    private String avatar;
    private String content; //评论内容
    private long createtime; //评论时间，时间戳 毫秒
    private int isZan; //是否点赞过评论/回复（0、否；1、是）
    private int type; //评论类型（0、一级评论；1、二级回复）
    private int reviewcount; //回复数(只二级评论有)
    private int zanCount; //评论点赞数
    /**
     * Serializing this entity also writes these user objects, so their classes must implement
     * Serializable or writing fails with NotSerializableException.
     */
    private LastZanUserBean lastZanUser;
    private ReviewUser reviewuser;
    private ReviewUser passiveuser;

    /**
     * Null until set; the getter returns the list itself, not a copy.
     */
    private List<SecoendreviewBean> secoendreview;


    public ReviewUser getPassiveuser() {
        return passiveuser;
    }

    public void setPassiveuser(ReviewUser passiveuser) {
        this.passiveuser = passiveuser;
    }

    public LastZanUserBean getLastZanUser() {
        return lastZanUser;
    }

    public void setLastZanUser(LastZanUserBean lastZanUser) {
        this.lastZanUser = lastZanUser;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public ReviewUser getReviewuser() {
        return reviewuser;
    }

    public void setReviewuser(ReviewUser reviewuser) {
        this.reviewuser = reviewuser;
    }

    public String getReviewid() {
        return reviewid;
    }

    public void setReviewid(String reviewid) {
        this.reviewid = reviewid;
    }

    public String getUserno() {
        return userno;
    }

    public void setUserno(String userno) {
        this.userno = userno;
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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getCreatetime() {
        return createtime;
    }

    public void setCreatetime(long createtime) {
        this.createtime = createtime;
    }

    public int getIsZan() {
        return isZan;
    }

    public void setIsZan(int isZan) {
        this.isZan = isZan;
    }

    public int getReviewcount() {
        return reviewcount;
    }

    public void setReviewcount(int reviewcount) {
        this.reviewcount = reviewcount;
    }

    public int getZanCount() {
        return zanCount;
    }

    public void setZanCount(int zanCount) {
        this.zanCount = zanCount;
    }

    public List<SecoendreviewBean> getSecoendreview() {
        return secoendreview;
    }

    public void setSecoendreview(List<SecoendreviewBean> secoendreview) {
        this.secoendreview = secoendreview;
    }

    /**
     * Prints under the label DataBean; lastZanUser, reviewuser, passiveuser and type are not
     * printed, and secoendreview prints through the list's own toString, which calls each
     * element's toString.
     */
    @Override
    public String toString() {
        return "DataBean{" +
                "reviewid='" + reviewid + '\'' +
                ", userno='" + userno + '\'' +
                ", nickname='" + nickname + '\'' +
                ", avatar='" + avatar + '\'' +
                ", content='" + content + '\'' +
                ", createtime=" + createtime +
                ", iszan=" + isZan +
                ", reviewcount=" + reviewcount +
                ", zanCount=" + zanCount +
                ", secoendreview=" + secoendreview +
                '}';
    }
}
