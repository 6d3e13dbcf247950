package com.selralix.abp.other.qr.model;

import java.io.Serializable;

/**
 * Another user whose QR code is shown: avatar, nickname, region (hasc) and user number.
 */
public class QrUserInfo implements Serializable {

    private String avatar;
    private String nickname;
    private String hasc;
    private long userno;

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

    public long getUserno() {
        return userno;
    }

    public void setUserno(long userno) {
        this.userno = userno;
    }
}
