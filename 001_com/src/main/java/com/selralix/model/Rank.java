package com.selralix.model;

public class Rank {
    private String avatar;
    private String birthday;
    private String createTime;
    private int gender;
    private int glamour;
    private int glamourSum;
    private long lastTime;
    private String mobilePrefix;
    private String nickname;
    private MyInformation.Option option;
    private double[] position;
    private String SC;
    private int userType;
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

    public int getGender() {
        return gender;
    }

    public int getGlamour() {
        return glamour;
    }

    public int getGlamourSum() {
        return glamourSum;
    }

    public long getLastTime() {
        return lastTime;
    }

    public String getMobilePrefix() {
        return mobilePrefix;
    }

    public String getNickname() {
        return nickname;
    }

    public MyInformation.Option getOption() {
        return option;
    }

    public double[] getPosition() {
        return position;
    }

    public String getSC() {
        return SC;
    }

    public int getUserType() {
        return userType;
    }

    public String getUserno() {
        return userno;
    }
}
