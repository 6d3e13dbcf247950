package com.selralix.model;

/**
 * Shares every DetailData field of Fans, plus the alias the signed-in user gave this follower.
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
