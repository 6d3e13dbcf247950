package com.selralix.abp.other.fishwiki.model;

public class UnidentifiedInfo {
    private long id;
    private long userno;
    private String image;
    private String nickname;
    private String avatar;
    private float heights;
    private int approveUserCount;
    private int opposeUserCount;

    public long getId() {
        return id;
    }

    public long getUserno() {
        return userno;
    }

    public String getImage() {
        return image;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public float getHeights() {
        return heights;
    }

    public int getApproveUserCount() {
        return approveUserCount;
    }

    public int getOpposeUserCount() {
        return opposeUserCount;
    }
}
