/*
 * Serializable pairing of a group number with a list of GroupMemberInfo records; the accessors
 * store and return the list as passed, without checks.
 */
package com.selralix.abp.message.discugroup.model;

import com.selralix.db.imDB.model.GroupMemberInfo;

import java.io.Serializable;
import java.util.List;

public class GroupJoin implements Serializable {

    long groupNo;
    List<GroupMemberInfo> memberInfo;

    public long getGroupNo() {
        return groupNo;
    }

    public void setGroupNo(long groupNo) {
        this.groupNo = groupNo;
    }

    public List<GroupMemberInfo> getMemberInfo() {
        return memberInfo;
    }

    public void setMemberInfo(List<GroupMemberInfo> memberInfo) {
        this.memberInfo = memberInfo;
    }
}
