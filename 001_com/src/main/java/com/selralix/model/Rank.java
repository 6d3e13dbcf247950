package com.selralix.model;

public class Rank {
    private String avatar;
    private String birthday;
    private String createTime;
    private String gender;
    private String glamour;
    private String glamourSum;
    private String lastTime;
    private String mobilePrefix;
    private String nickname;
    private String option;
    private String position;
    private String SC;
    private String userType;
    private String userno;

    public String getAvatar() {
        return avatar;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getGender() {
        return gender;
    }

    public String getGlamour() {
        return glamour;
    }

    public String getGlamourSum() {
        return glamourSum;
    }

    public String getLastTime() {
        return lastTime;
    }

    public String getMobilePrefix() {
        return mobilePrefix;
    }

    public String getNickname() {
        return nickname;
    }

    public String getOption() {
        return option;
    }

    public String getPosition() {
        return position;
    }

    public String getSC() {
        return SC;
    }

    public String getUserType() {
        return userType;
    }

    public String getUserno() {
        return userno;
    }
}
