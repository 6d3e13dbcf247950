package com.selralix.model;

public class MyInformation {
    private String avatar;
    private String backimg;
    private String birthday;
    private String fans;
    private String follows;
    private String gender;
    private String glamour;
    private String id;
    private String ispush;
    private String location;
    private String mobile;
    private String mobilePrefix;
    private String msgReceive;
    private String nickname;
    private String nickname_days;
    private String pub;
    private String SC;
    private String sign;
    private String tagImgs;
    private String userEmail;
    private String userno;

    public String getAvatar() {
        return avatar;
    }

    public String getBackimg() {
        return backimg;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getFans() {
        return fans;
    }

    public String getFollows() {
        return follows;
    }

    public String getGender() {
        return gender;
    }

    public String getGlamour() {
        return glamour;
    }

    public String getId() {
        return id;
    }

    public String getIspush() {
        return ispush;
    }

    public String getLocation() {
        return location;
    }

    public String getMobile() {
        return mobile;
    }

    public String getMobilePrefix() {
        return mobilePrefix;
    }

    public String getMsgReceive() {
        return msgReceive;
    }

    public String getNickname() {
        return nickname;
    }

    public String getNickname_days() {
        return nickname_days;
    }

    public String getPub() {
        return pub;
    }

    public String getSC() {
        return SC;
    }

    public String getSign() {
        return sign;
    }

    public String getTagImgs() {
        return tagImgs;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public String getUserno() {
        return userno;
    }

    public static class Option {
    }
}
