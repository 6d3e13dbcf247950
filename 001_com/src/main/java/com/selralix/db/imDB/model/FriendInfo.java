/*
 * Serializable record of one friend entry, covering identity, online and location details,
 * do-not-disturb, alias, owner, two story counters, a sort letter and a picture. Its only logic
 * ties photo and avatar together. setAvatar and setPhoto each write both fields, and getAvatar and
 * getPhoto each fall back to the other field when their own is empty. A picture stored under
 * either name can therefore be read under both.
 */
package com.selralix.db.imDB.model;

import com.selralix.util.StringUtils;

import java.io.Serializable;

//好友信息
public class FriendInfo implements Serializable {
    private Long id;
    /**
     * isOnline and gender are boxed and may be null, unlike messageDND, userno and the other
     * primitive fields, which default to 0.
     */
    private Integer isOnline;

    private String region;

    private String position;
    //消息免打扰
    private int messageDND;

    private String nickname;
    private long lastTime;

    private Integer gender;

    private long userno;

    private String photo;

    private long mobile;

    private String friendAlias;

    private long owner;



    /**
     * Not set by any constructor; it stays null until setSortLetters is called.
     */
    private String sortLetters; //显示数据拼音的首字母

    private int friendStoriesNotBeSee;//别人故事没看

    private int friendStoriesNotSee;//我没看别人故事

    /**
     * Kept equal to photo by both setters; the full constructor sets photo without touching this
     * field.
     */
    private String avatar;

    public int getFriendStoriesNotBeSee() {
        return friendStoriesNotBeSee;
    }

    public void setFriendStoriesNotBeSee(int friendStoriesNotBeSee) {
        this.friendStoriesNotBeSee = friendStoriesNotBeSee;
    }

    public int getFriendStoriesNotSee() {
        return friendStoriesNotSee;
    }

    public void setFriendStoriesNotSee(int friendStoriesNotSee) {
        this.friendStoriesNotSee = friendStoriesNotSee;
    }

    /**
     * Falls back to photo when StringUtils.isStringNull flags avatar. For example, an object built
     * with photo "a.jpg" and no avatar returns "a.jpg". If both are empty, the photo value is
     * returned as it is.
     */
    public String getAvatar() {
        if (StringUtils.isStringNull(avatar))
            return photo;
        else
            return avatar;
    }

    /**
     * Also writes photo, so a later getPhoto returns the same value. A later setPhoto replaces
     * both again, so the last of the two setters to run decides the picture.
     */
    public void setAvatar(String avatar) {
        this.photo = avatar;
        this.avatar = avatar;
    }

    public FriendInfo() {
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    /**
     * userno (Long) and messageDND (Integer) are unboxed into primitives. Passing null for
     * either throws NullPointerException. Only photo is set; getAvatar() still finds it through its fallback.
     */
    public FriendInfo(Long id, Integer isOnline, String region, String position,
            Integer messageDND, String nickname, long lastTime, Integer gender,
            Long userno, String photo, long mobile, String friendAlias,
            long owner, int friendStoriesNotBeSee, int friendStoriesNotSee) {
        this.id = id;
        this.isOnline = isOnline;
        this.region = region;
        this.position = position;
        this.messageDND = messageDND;
        this.nickname = nickname;
        this.lastTime = lastTime;
        this.gender = gender;
        this.userno = userno;
        this.photo = photo;
        this.mobile = mobile;
        this.friendAlias = friendAlias;
        this.owner = owner;
        this.friendStoriesNotBeSee = friendStoriesNotBeSee;
        this.friendStoriesNotSee = friendStoriesNotSee;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getIsOnline() {
        return this.isOnline;
    }

    public void setIsOnline(Integer isOnline) {
        this.isOnline = isOnline;
    }

    public String getRegion() {
        return this.region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    /**
     * The field is a primitive int, so this never returns null even though the full constructor
     * takes an Integer.
     */
    public int getMessageDND() {
        return messageDND;
    }

    public void setMessageDND(int messageDND) {
        this.messageDND = messageDND;
    }

    public String getNickname() {
        return this.nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public long getLastTime() {
        return this.lastTime;
    }

    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }

    public Integer getGender() {
        return this.gender;
    }

    public void setGender(Integer gender) {
        this.gender = gender;
    }

    public long getUserno() {
        return this.userno;
    }

    public void setUserno(long userno) {
        this.userno = userno;
    }

    /**
     * Mirror of getAvatar: returns photo unless StringUtils.isStringNull flags it, and then
     * returns avatar.
     */
    public String getPhoto() {
        if (StringUtils.isStringNull(photo))
            return avatar;
        else
            return photo;
    }


    /**
     * Writes avatar first and then photo; both end up equal to the argument, null included.
     */
    public void setPhoto(String photo) {
        this.avatar = photo;
        this.photo = photo;
    }

    public long getMobile() {
        return mobile;
    }

    public void setMobile(long mobile) {
        this.mobile = mobile;
    }

    public String getFriendAlias() {
        return this.friendAlias;
    }

    public void setFriendAlias(String friendAlias) {
        this.friendAlias = friendAlias;
    }

    public long getOwner() {
        return this.owner;
    }

    public void setOwner(long owner) {
        this.owner = owner;
    }

    /**
     * Prints the raw photo and avatar fields, not the getter fallbacks, so one may show null while
     * its getter returns a value.
     */
    @Override
    public String toString() {
        return "FriendInfo{" +
                "id=" + id +
                ", isOnline=" + isOnline +
                ", region='" + region + '\'' +
                ", position='" + position + '\'' +
                ", messageDND=" + messageDND +
                ", nickname='" + nickname + '\'' +
                ", lastTime=" + lastTime +
                ", gender=" + gender +
                ", userno=" + userno +
                ", photo='" + photo + '\'' +
                ", mobile=" + mobile +
                ", friendAlias='" + friendAlias + '\'' +
                ", owner=" + owner +
                ", sortLetters='" + sortLetters + '\'' +
                ", friendStoriesNotBeSee=" + friendStoriesNotBeSee +
                ", friendStoriesNotSee=" + friendStoriesNotSee +
                ", avatar='" + avatar + '\'' +
                '}';
    }
}
