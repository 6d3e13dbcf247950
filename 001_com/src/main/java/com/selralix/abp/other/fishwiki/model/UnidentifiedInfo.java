package com.selralix.abp.other.fishwiki.model;

public class UnidentifiedInfo {
    private long id;
    private String image;
    private String nickname;
    private String avatar;
    private float heights;
    private int approveUserCount;
    private int opposeUserCount;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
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

    public float getHeights() {
        return heights;
    }

    public void setHeights(float heights) {
        this.heights = heights;
    }

    public int getApproveUserCount() {
        return approveUserCount;
    }

    public void setApproveUserCount(int approveUserCount) {
        this.approveUserCount = approveUserCount;
    }

    public int getOpposeUserCount() {
        return opposeUserCount;
    }

    public void setOpposeUserCount(int opposeUserCount) {
        this.opposeUserCount = opposeUserCount;
    }
}
