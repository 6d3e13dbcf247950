/*
 * A Serializable record of one review: its id, user number, nickname, avatar, text, creation time,
 * like and reply counts, a list of second-level replies, two ReviewUser references (reviewuser and
 * passiveuser), a type and a last-like user. All accessors read or write fields directly, and
 * toString prints only some of the fields.
 */
package com.selralix.abp.other.magazine.model;

import com.selralix.abp.news.magazine.model.LastZanUserBean;
import com.selralix.abp.news.magazine.model.ReviewUser;
import com.selralix.abp.news.magazine.model.SecoendreviewBean;
import java.io.Serializable;
import java.util.List;

public class ReviewsEntity implements Serializable {

    private String reviewid;
    /**
     * userno is a String here, so it can hold any text, or null.
     */
    private String userno;
    private String nickname;
    private String avatar;
    private String content;
    /**
     * Primitive fields read 0 until set, so a 0 cannot be told apart from a value that was never
     * set.
     */
    private long createtime;

    private int isZan;
    private int reviewcount;
    private int zanCount;
    /**
     * Stored by reference, so getSecoendreview returns that same list or null; reviewcount is not
     * derived from its size.
     */
    private List<SecoendreviewBean> secoendreview;
    private ReviewUser reviewuser;
    private int type;
    private ReviewUser passiveuser;

    /**
     * Serializing this entity also serializes every non-null reference field, so ReviewUser,
     * LastZanUserBean and the list's elements must be Serializable for writeObject to succeed.
     */
    private LastZanUserBean lastZanUser;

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
     * Labels its output DataBean{ and prints ten fields, with isZan under the key iszan; type,
     * reviewuser, passiveuser and lastZanUser are left out. String fields are quoted, so a null
     * nickname prints as nickname='null'.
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
