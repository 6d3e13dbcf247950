package com.selralix.abp.message.discugroup.model;

import com.selralix.db.imDB.model.GroupInfo;
import com.selralix.db.imDB.model.GroupMemberInfo;

import java.io.Serializable;
import java.util.List;

/**
 * One group with its members, as the server sends them (gam).
 */
public class GroupInfoAndMembers implements Serializable {
    private GroupInfo groupInfo;
    private List<GroupMemberInfo> groupMemberInfo;

    public GroupInfo getGroupInfo() {
        return groupInfo;
    }

    public void setGroupInfo(GroupInfo groupInfo) {
        this.groupInfo = groupInfo;
    }

    public List<GroupMemberInfo> getGroupMemberInfo() {
        return groupMemberInfo;
    }

    public void setGroupMemberInfo(List<GroupMemberInfo> groupMemberInfo) {
        this.groupMemberInfo = groupMemberInfo;
    }
}
