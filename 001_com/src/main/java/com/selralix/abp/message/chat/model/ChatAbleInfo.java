package com.selralix.abp.message.chat.model;

import com.selralix.db.imDB.model.FriendInfo;

import java.util.List;

public class ChatAbleInfo {
    private int code;
    private List<FriendInfo> data;

    public int getCode() {
        return code;
    }

    public List<FriendInfo> getData() {
        return data;
    }

    public void setData(List<FriendInfo> data) {
        this.data = data;
    }
}
