package com.fenvirio.model;

/**
 * How many own fishing-index configurations a user may save: normal users and VIP users.
 */
public class UserFishingConfigNumModel {
    private int normal;
    private int vip;

    public int getNormal() {
        return normal;
    }

    public void setNormal(int normal) {
        this.normal = normal;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }
}
