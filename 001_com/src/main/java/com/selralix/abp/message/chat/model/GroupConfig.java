/*
 * Holds one group type's limits as plain ints with paired getters and setters, and GroupConfigBean
 * carries a list of them. Nothing here validates the values, so a zero or negative limit is stored
 * as given. The type field is the only value that ties a GroupConfig to its kind of group.
 */
package com.selralix.abp.message.chat.model;

public class GroupConfig {
    int type;               //群类型
    int maxCreateCount;     //该类型群最大创建数量
    int maxJoinGroupCount;  //该类型群可加入最大数量
    int maxInviteCount;     //该类型群内邀请人数上限
    int maxKickCount;       //踢人上限
    int maxMemberCount;     //群成员上限

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getMaxCreateCount() {
        return maxCreateCount;
    }

    public void setMaxCreateCount(int maxCreateCount) {
        this.maxCreateCount = maxCreateCount;
    }

    public int getMaxJoinGroupCount() {
        return maxJoinGroupCount;
    }

    public void setMaxJoinGroupCount(int maxJoinGroupCount) {
        this.maxJoinGroupCount = maxJoinGroupCount;
    }

    public int getMaxInviteCount() {
        return maxInviteCount;
    }

    public void setMaxInviteCount(int maxInviteCount) {
        this.maxInviteCount = maxInviteCount;
    }

    public int getMaxKickCount() {
        return maxKickCount;
    }

    public void setMaxKickCount(int maxKickCount) {
        this.maxKickCount = maxKickCount;
    }

    public int getMaxMemberCount() {
        return maxMemberCount;
    }

    public void setMaxMemberCount(int maxMemberCount) {
        this.maxMemberCount = maxMemberCount;
    }
}
