/*
 * Mutable holder for three private string fields, each exposed through a getter and setter that
 * store and return the value unchanged; unset fields read as null.
 */
package com.selralix.abp.message.push.model;

public class MsgFriends {

    private String fromUserno;
    private String fromNickname;
    private String avatar;


    public String getFromUserno() {
        return fromUserno;
    }

    public void setFromUserno(String fromUserno) {
        this.fromUserno = fromUserno;
    }

    public String getFromNickname() {
        return fromNickname;
    }

    public void setFromNickname(String fromNickname) {
        this.fromNickname = fromNickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
