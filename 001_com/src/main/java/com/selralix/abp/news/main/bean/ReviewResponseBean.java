/*
 * Carries one review record as a flat set of private fields, each with a getter and setter and no
 * logic, validation or defaults beyond Java's zero and null. Ids and times are longs, counts and
 * codes are ints, and several fields are declared as Object so they accept values of any type. The
 * reviewer's shop details reuse the nested bean type declared inside StoriesBean rather than a
 * type of their own.
 */
package com.selralix.abp.news.main.bean;

public class ReviewResponseBean {

    /**
     * Identifiers are long, so values beyond the int range fit; storiesid, by contrast, is held as
     * a String.
     */
    private long reviewid;
    private long userno;
    private int type;
    private String storiesid;
    /**
     * This and the other Object fields carry no type information, so a reader must check
     * instanceof before casting, and an unset field reads as null.
     */
    private Object passivereviewid;
    private Object passiveuserno;
    private String content;
    /**
     * Only stored; no value of status or type is interpreted anywhere in this class.
     */
    private int status;
    private Object poslocation;
    private String device;
    /**
     * Kept as a long; its unit and epoch are not fixed by this class.
     */
    private long createtime;
    private Object firstreviewid;
    private String nickname;
    private String avatar;
    /**
     * Counts read 0 when never set, which cannot be told apart from a real zero.
     */
    private int zanCount;
    private int reviewCount;
    private Object passiveusernoNickname;
    private long storiesUserno;
    private int storiesType;
    private Object relationUsers;
    /**
     * Typed with StoriesBean's nested class, so any change to that class changes what this field
     * can hold.
     */
    private StoriesBean.ReviewsBean.ReviewerShopInfoBean reviewerShopInfo;

    public long getReviewid() {
        return reviewid;
    }

    public void setReviewid(long reviewid) {
        this.reviewid = reviewid;
    }

    public long getUserno() {
        return userno;
    }

    public void setUserno(long userno) {
        this.userno = userno;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getStoriesid() {
        return storiesid;
    }

    public void setStoriesid(String storiesid) {
        this.storiesid = storiesid;
    }

    public Object getPassivereviewid() {
        return passivereviewid;
    }

    public void setPassivereviewid(Object passivereviewid) {
        this.passivereviewid = passivereviewid;
    }

    public Object getPassiveuserno() {
        return passiveuserno;
    }

    public void setPassiveuserno(Object passiveuserno) {
        this.passiveuserno = passiveuserno;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public Object getPoslocation() {
        return poslocation;
    }

    public void setPoslocation(Object poslocation) {
        this.poslocation = poslocation;
    }

    public String getDevice() {
        return device;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public long getCreatetime() {
        return createtime;
    }

    public void setCreatetime(long createtime) {
        this.createtime = createtime;
    }

    public Object getFirstreviewid() {
        return firstreviewid;
    }

    public void setFirstreviewid(Object firstreviewid) {
        this.firstreviewid = firstreviewid;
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

    public int getZanCount() {
        return zanCount;
    }

    public void setZanCount(int zanCount) {
        this.zanCount = zanCount;
    }

    public int getReviewCount() {
        return reviewCount;
    }

    public void setReviewCount(int reviewCount) {
        this.reviewCount = reviewCount;
    }

    public Object getPassiveusernoNickname() {
        return passiveusernoNickname;
    }

    public void setPassiveusernoNickname(Object passiveusernoNickname) {
        this.passiveusernoNickname = passiveusernoNickname;
    }

    public long getStoriesUserno() {
        return storiesUserno;
    }

    public void setStoriesUserno(long storiesUserno) {
        this.storiesUserno = storiesUserno;
    }

    public int getStoriesType() {
        return storiesType;
    }

    public void setStoriesType(int storiesType) {
        this.storiesType = storiesType;
    }

    public Object getRelationUsers() {
        return relationUsers;
    }

    public void setRelationUsers(Object relationUsers) {
        this.relationUsers = relationUsers;
    }

    /**
     * Returns the stored reference itself, so edits made through it change this bean's shop info.
     */
    public StoriesBean.ReviewsBean.ReviewerShopInfoBean getReviewerShopInfo() {
        return reviewerShopInfo;
    }

    /**
     * Accepts null, which clears the shop info.
     */
    public void setReviewerShopInfo(StoriesBean.ReviewsBean.ReviewerShopInfoBean reviewerShopInfo) {
        this.reviewerShopInfo = reviewerShopInfo;
    }
}
