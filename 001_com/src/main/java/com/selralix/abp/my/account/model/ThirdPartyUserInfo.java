package com.selralix.abp.my.account.model;

import java.io.Serializable;

/**
 * Profile a third-party sign-in returned (QQ, Wechat, ...): its platform name, user name and
 * avatar. Passed between the login screens as a Serializable extra.
 */
public class ThirdPartyUserInfo implements Serializable {
    private String loginType;
    private String userName;
    private String avatar;

    @Override
    public String toString() {
        return "ThirdPartyUserInfo{loginType='" + loginType + "', userName='" + userName + "', avatar='" + avatar + "'}";
    }

    public String getLoginType() {
        return loginType;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
