/*
 * Serializable wrapper that carries a single FriendInfo through one getter and setter, with no
 * checks.
 */
package com.selralix.model.im;

import java.io.Serializable;

public class AddNewFriendInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private FriendInfo friendInfo;

    public FriendInfo getFriendInfo() {
        return friendInfo;
    }

    public void setFriendInfo(FriendInfo friendInfo) {
        this.friendInfo = friendInfo;
    }

}
