/*
 * Wraps a list of FriendInfo records in one field. The list stays null until setFriendInfo is
 * called.
 */
package com.selralix.abp.message.others.model;

import com.selralix.db.imDB.model.FriendInfo;

import java.util.List;

public class FriendInfos {
    List<FriendInfo> friendInfo;

    public List<FriendInfo> getFriendInfo() {
        return friendInfo;
    }

    public void setFriendInfo(List<FriendInfo> friendInfo) {
        this.friendInfo = friendInfo;
    }
}
