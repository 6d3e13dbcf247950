/*
 * Keeps one in-memory EMConversation per key for the whole process, behind the single instance
 * from getInstance. getConversation builds the key and returns the cached conversation when there
 * is one. Otherwise it loads up to 20 recent ChatRecord rows through getConversationTest and
 * stores the new conversation. For customer-service conversations with a session, the key comes
 * from the session instead of targetId, so different sessions under one targetId get separate
 * conversations.
 */
package com.selralix.abp.message.chat.util;

import com.selralix.db.imDB.helper.DBChatRecordDaoHelper;
import com.selralix.db.imDB.model.ChatRecord;
import com.selralix.db.imDB.model.ChatSession;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * 运行时会话管理器
 */
public class EMConversationManager {
    /**
     * Created eagerly when the class is initialised, so getInstance needs no locking and every
     * caller shares the same conversations table.
     */
    private static EMConversationManager instance = new EMConversationManager();
    // 会话对象，使用键值对保存
    private Hashtable<String, EMConversation> conversations = new Hashtable<String, EMConversation>();

    /**
     * 获取会话管理器实例
     */
    public static EMConversationManager getInstance() {
        return instance;
    }

    /**
     * 获取会话，如果会话已存在，则直接返回；否则创建会话并保存
     *
     * @param targetId         会话id，群id，临时id等
     * @param conversationType 会话类型
     * @param data             附加数据，当前未使用
     * @param session          客服会话，非客服会话可为null
     * @return 本地保存的会话对象
     */
    public EMConversation getConversation(long targetId, EMConversation.EMConversationType conversationType, Object data, ChatSession session) {
        // 查找会话是否已经创建
        String key = targetId + "";
        // Key example: a Chat with targetId 42 uses "42". A CustomerService call with a session
        // uses getCsShopPhoto() + "_" + getFromNumber() and ignores targetId. Without a session it
        // falls back to the targetId key.
        switch (conversationType) {
            case CustomerService:
                if (null != session) {
                    key = session.getCsShopPhoto() +"_" + session.getFromNumber();
                }
                break;
            default:
                break;
        }
        EMConversation conversation = conversations.get(key);
        if (conversation != null) {
            return conversation;
        }

        // Only reached on a cache miss, so the record query runs once per key; later calls with
        // the same key return the stored object even if the session argument differs.
        conversation = new EMConversation(targetId, getConversationTest(data , session, targetId, conversationType), conversationType , session);
        conversations.put(key, conversation);
        return conversation;

    }

    /**
     * Loads at most 20 recent records and never returns null. Chat and GroupChat query by
     * targetId. CustomerService with a session queries by from number and shop number, and without
     * one uses the targetId query. Any other type gets an empty list.
     */
    public List<ChatRecord> getConversationTest(Object data , ChatSession session, long targetId, EMConversation.EMConversationType conversationType){
        // The stored-type argument is the enum ordinal, so reordering EMConversationType constants
        // changes which records are read.
        int type = conversationType.ordinal();
        List<ChatRecord> list = new ArrayList<ChatRecord>();

        switch (conversationType) {
            case Chat:
            case GroupChat:
                list = DBChatRecordDaoHelper.getInstance()
                        .getNewMsgs(20, targetId, type);
                break;
            case CustomerService:
                if (null != session) {
                    list = DBChatRecordDaoHelper.getInstance().getCsNewMsgs(20, session.getFromNumber(), session.getCsShopNo());
                    break;
                }else{
                    list = DBChatRecordDaoHelper.getInstance()
                            .getNewMsgs(20, targetId, type);
                    break;
                }
            default:
                break;
        }

        // A null result from the helper becomes an empty list.
        if(list == null){
            return new ArrayList<ChatRecord>();
        }


        return list;
    }
}
