/*
 * Serializable holder for one recommended-friend entry: a subscribe flag, a count of common
 * friends, the user's userno, avatar, nickname and hasc. It has no logic; each field is set and
 * read through its own getter and setter.
 */
package com.selralix.abp.message.contact.bean;

import java.io.Serializable;

public class RecommendFriend implements Serializable {

    /**
     * Kept as an int rather than a boolean. This class gives its values no meaning and does no
     * range check.
     */
    private int isSubscribe;
    private int commonFriendCount;
    /**
     * Stays 0 until setUserno is called.
     */
    private long userno;
    private String avatar;
    private String nickname;
    private String hasc;

    public int getIsSubscribe() {
        return isSubscribe;
    }

    public void setIsSubscribe(int isSubscribe) {
        this.isSubscribe = isSubscribe;
    }

    public int getCommonFriendCount() {
        return commonFriendCount;
    }

    public void setCommonFriendCount(int commonFriendCount) {
        this.commonFriendCount = commonFriendCount;
    }

    public long getUserno() {
        return userno;
    }

    public void setUserno(long userno) {
        this.userno = userno;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }


    public String getHasc() {
        return hasc;
    }

    public void setHasc(String hasc) {
        this.hasc = hasc;
    }
}
