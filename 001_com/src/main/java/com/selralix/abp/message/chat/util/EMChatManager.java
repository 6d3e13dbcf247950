package com.selralix.abp.message.chat.util;

import com.selralix.db.imDB.model.ChatSession;

/**
 * Entry point of the chat screens to their conversations.
 */
public class EMChatManager {
    private static EMChatManager instance = new EMChatManager();

    public static EMChatManager getInstance() {
        return instance;
    }

    /**
     * tag is the chat partner (FriendInfo, GroupInfo or ChatMerchantInfo), session the customer
     * service session or null, targetId the chat's number.
     */
    public EMConversation getConversation(Object tag, ChatSession session, long targetId, EMConversation.EMConversationType type) {
        return EMConversationManager.getInstance().getConversation(targetId, type, tag, session);
    }
}
