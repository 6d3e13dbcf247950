/*
 * Groups a code, a from value, a join time, a GroupInfo and a list of MemberInfo, with no logic
 * linking them. It does not implement Serializable, and every field starts at 0 or null.
 */
package com.selralix.model.im;

import java.util.ArrayList;

public class CreateGroupBack {
    private long from;
    private int code;
    private long joinTime;
    private GroupInfo groupInfo;
    /**
     * Named friendInfo but typed as a list of MemberInfo, not FriendInfo.
     */
    private ArrayList<MemberInfo> friendInfo;

    public long getFrom() {
        return from;
    }

    public void setFrom(long from) {
        this.from = from;
    }

    public long getJoinTime() {
        return joinTime;
    }

    public void setJoinTime(long joinTime) {
        this.joinTime = joinTime;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public GroupInfo getGroupInfo() {
        return groupInfo;
    }

    public void setGroupInfo(GroupInfo groupInfo) {
        this.groupInfo = groupInfo;
    }

    public ArrayList<MemberInfo> getFriendInfo() {
        return friendInfo;
    }

    public void setFriendInfo(ArrayList<MemberInfo> friendInfo) {
        this.friendInfo = friendInfo;
    }
}
