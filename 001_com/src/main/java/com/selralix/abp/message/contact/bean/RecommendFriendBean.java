package com.selralix.abp.message.contact.bean;

import java.util.List;

public class RecommendFriendBean {
    private int code;
    private List<RecommendFriend> list;

    public int getCode() {
        return code;
    }

    public List<RecommendFriend> getList() {
        return list;
    }
}
