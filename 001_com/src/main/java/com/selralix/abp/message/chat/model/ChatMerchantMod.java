/*
 * Holds a status code and the ChatMerchantInfo that came with it, as a plain mutable pair read and
 * written through getters and setters.
 */
package com.selralix.abp.message.chat.model;

import com.selralix.db.imDB.model.ChatMerchantInfo;

public class ChatMerchantMod {
    int code;
    ChatMerchantInfo data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public ChatMerchantInfo getData() {
        return data;
    }

    public void setData(ChatMerchantInfo data) {
        this.data = data;
    }
}
