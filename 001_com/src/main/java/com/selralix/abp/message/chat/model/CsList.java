package com.selralix.abp.message.chat.model;

import com.selralix.db.imDB.model.ChatMerchantInfo;

import java.util.List;

public class CsList {
    private int code;
    private List<ChatMerchantInfo> data;

    public int getCode() {
        return code;
    }

    public List<ChatMerchantInfo> getData() {
        return data;
    }
}
