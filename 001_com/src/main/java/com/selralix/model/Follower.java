package com.selralix.model;

/**
 * Fans fields plus the remark name the viewer gave this user ("followerAlias").
 */
public class Follower extends Fans {
    private String followerAlias;

    public String getFollowerAlias() {
        return followerAlias;
    }

    public void setFollowerAlias(String followerAlias) {
        this.followerAlias = followerAlias;
    }
}
