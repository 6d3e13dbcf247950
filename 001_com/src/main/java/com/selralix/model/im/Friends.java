/*
 * Serializable holder for a list of FriendInfo and a friendCount. The count is stored separately,
 * so nothing keeps it equal to the list size, and the list stays null until it is set.
 */
package com.selralix.model.im;

import java.io.Serializable;
import java.util.ArrayList;

public class Friends implements Serializable {
    private static final long serialVersionUID = 1L;
    private ArrayList<FriendInfo> friendInfo;
    private int friendCount;

    public ArrayList<FriendInfo> getFriendInfo() {
        return friendInfo;
    }

    public void setFriendInfo(ArrayList<FriendInfo> friendInfo) {
        this.friendInfo = friendInfo;
    }

    public int getFriendCount() {
        return friendCount;
    }

    public void setFriendCount(int friendCount) {
        this.friendCount = friendCount;
    }

}
