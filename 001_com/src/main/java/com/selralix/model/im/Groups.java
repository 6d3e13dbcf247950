package com.selralix.model.im;

import java.util.List;

public class Groups {
    private String groupInfo;
    private List<MemberInfo> memberInfo;

    public String getGroupInfo() {
        return groupInfo;
    }

    public List<MemberInfo> getMemberInfo() {
        return memberInfo;
    }
}
