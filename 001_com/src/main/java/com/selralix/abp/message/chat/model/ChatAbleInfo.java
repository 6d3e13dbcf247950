package com.selralix.abp.message.chat.model;

import com.selralix.db.imDB.model.FriendInfo;

import java.util.List;

/**
 * The server's answer to "may I chat with these users": a result code (0 = good) and the users as
 * chat partners.
 */
public class ChatAbleInfo {
    private int code;
    private List<FriendInfo> data;

    public int getCode() {
        return code;
    }

    public List<FriendInfo> getData() {
        return data;
    }
}
