package com.selralix.model.im;

import java.util.List;

public class Groups {
    private List<GroupInfo> groupInfo;
    private List<MemberInfo> memberInfo;

    public List<GroupInfo> getGroupInfo() {
        return groupInfo;
    }

    public List<MemberInfo> getMemberInfo() {
        return memberInfo;
    }
}
