package com.selralix.abp.my.personal.model;

import java.io.Serializable;

/**
 * One row of a fans or follows list: who follows whom, when, and whether the signed-in user
 * follows back.
 */
public class Fans implements Serializable {
    private long fromUserno;
    private long targetUserno;
    private String nickname;
    private String avatar;
    private int isSubscribe;
    private long createtime;

    public long getFromUserno() {
        return fromUserno;
    }

    public void setFromUserno(long fromUserno) {
        this.fromUserno = fromUserno;
    }

    public long getTargetUserno() {
        return targetUserno;
    }

    public void setTargetUserno(long targetUserno) {
        this.targetUserno = targetUserno;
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

    public int getIsSubscribe() {
        return isSubscribe;
    }

    public void setIsSubscribe(int isSubscribe) {
        this.isSubscribe = isSubscribe;
    }

    public long getCreatetime() {
        return createtime;
    }

    public void setCreatetime(long createtime) {
        this.createtime = createtime;
    }
}
