package com.selralix.abp.message.chat.util;

import com.selralix.db.imDB.model.ChatRecord;
import com.selralix.db.imDB.model.ChatSession;

import java.util.ArrayList;
import java.util.List;

/**
 * The records of one open conversation in memory, oldest first. They are loaded from the local
 * database (EMConversationManager) and kept in step with what the chat screen sends and receives.
 */
public class EMConversation {
    /**
     * The ordinal is the chat type the screens pass: 0 single chat, 1 group chat, 2 customer
     * service.
     */
    public enum EMConversationType {
        Chat,
        GroupChat,
        CustomerService
    }

    long targetId;
    EMConversationType type;
    ChatSession session;
    final List<ChatRecord> messages = new ArrayList<ChatRecord>();

    public EMConversation(long targetId, List<ChatRecord> messages, EMConversationType type, ChatSession session) {
        this.targetId = targetId;
        this.type = type;
        this.session = session;
        this.messages.addAll(messages);
    }

    /**
     * A copy, so the list adapter's rows stay as they were until it reloads.
     */
    public synchronized List<ChatRecord> getAllMessages() {
        return new ArrayList<ChatRecord>(messages);
    }

    public synchronized void addMessages(ChatRecord record) {
        if (record != null) {
            messages.add(record);
        }
    }

    /**
     * Replaces the record with the same message id by the given one (a new send state or text).
     */
    public synchronized void updata(ChatRecord record) {
        if (record == null) {
            return;
        }
        for (int i = 0; i < messages.size(); i++) {
            if (same(messages.get(i), record)) {
                messages.set(i, record);
                return;
            }
        }
    }

    public synchronized void rmoveMessages(ChatRecord record) {
        if (record == null) {
            return;
        }
        for (int i = messages.size() - 1; i >= 0; i--) {
            if (same(messages.get(i), record)) {
                messages.remove(i);
            }
        }
    }

    public synchronized void rmoveMessagesAll() {
        messages.clear();
    }

    /**
     * Reloads the newest records from the local database.
     */
    public synchronized void initMsg() {
        messages.clear();
        messages.addAll(EMConversationManager.getInstance().getConversationTest(null, session, targetId, type));
    }

    private static boolean same(ChatRecord a, ChatRecord b) {
        if (a == b) {
            return true;
        }
        if (a.getId() != null && a.getId().equals(b.getId())) {
            return true;
        }
        return a.getMsgId() != null && a.getMsgId().equals(b.getMsgId());
    }
}
