package com.selralix.model.im;

public class Groups {
    private String groupInfo;
    private String memberInfo;

    public String getGroupInfo() {
        return groupInfo;
    }

    public String getMemberInfo() {
        return memberInfo;
    }
}
