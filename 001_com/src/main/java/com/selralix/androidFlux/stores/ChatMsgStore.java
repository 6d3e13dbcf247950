/*
 * Relays chat and friend events to listeners and computes two derived views from the local
 * databases. Most event types are re-emitted as received, either with the entity's object or with
 * no payload. initSession builds a map of all stored sessions keyed by sender number.
 * updataBottomNum sums unread counts across sessions, offline mod messages and group invitations.
 * Nothing here is queued, so every emission happens during the onAction call.
 */
package com.selralix.androidFlux.stores;

import com.selralix.androidFlux.actions.Action;
import com.selralix.androidFlux.actions.PublicAction;
import com.selralix.db.imDB.helper.DBChatRecordDaoHelper;
import com.selralix.db.imDB.helper.DBChatSessionHelper;
import com.selralix.db.imDB.helper.DBInviteJoinGroupHelper;
import com.selralix.db.imDB.helper.DBOfflineModHelper;
import com.selralix.db.imDB.helper.DBSysMsgHelper;
import com.selralix.db.imDB.model.ChatRecord;
import com.selralix.db.imDB.model.ChatSession;
import com.selralix.util.Loger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 消息页接口调用Store
 */

public class ChatMsgStore extends Store {
    String tag = "ChatMsgStore";

    @Override
    public void onAction(final Action action) {

        if (action instanceof PublicAction) {
            PublicAction actionP = (PublicAction) action;
            String operationType = actionP.getType();
            Loger.i(tag, "-----ChatMsgStore:" + operationType);
            try {
                Event.valueOf(operationType);
            } catch (Exception e) {

                return;
            }
            PublicAction.PublicActionEntity entity = (PublicAction.PublicActionEntity) action.getData();
            // updataMsg, sendMsg and onChat share one case and cast the object to ChatRecord, so
            // any other object type throws ClassCastException here.
            switch (Event.valueOf(operationType)) {
                case updataMsg:
                case sendMsg:
                case onChat:
                    emitStoreChange(operationType, (ChatRecord) entity.getObject());
                    break;
                case sendMsg_Fail:
                    // The failure payload is the object's string form, so a null object throws
                    // here.
                    emitStoreChange(operationType, entity.getObject().toString());
                    break;
                case initSession:
                    initSession(operationType);
                    break;
                case imImHandlerChat:
                    emitStoreChange(operationType, null);
                    break;
                case informApplyFriend://告诉朋友别人申请加好友了
                    emitStoreChange(operationType, null);
                    break;

                case informReplyApplyFriend://告诉申请方反馈

                    emitStoreChange(operationType, null);
                    break;
                case informDeleteFriend:
                    emitStoreChange(operationType, (ChatRecord) entity.getObject());
                    break;
                case responseOfflineFriendEvent:
                    emitStoreChange(operationType, null);
                    break;
                case responseOfflineChat:
                    emitStoreChange(operationType, null);
                    break;
                case responseFriendList:
                    emitStoreChange(operationType, null);
                    break;
                case onFriendInfo:
                    emitStoreChange(operationType, null);
                    break;
                case UPDATA_CHAT_CS_CHANGE:
                    ChatSession session = (ChatSession) entity.getObject();
                    emitStoreChange(operationType, session);
                    break;
                case updataBottomNum:
                    //底部数字变化
                    emitStoreChange(operationType, getUnReadNumber((List<ChatSession>) entity.getObject()));
                    break;

            }
        }
    }

    /**
     * 离线消息计算
     */
    private int getUnReadNumber(List<ChatSession> chatRecordList) {
        // The total comes from three sources: the offline mod unread count, the group invitation
        // unread count, and a per-session count chosen by chat type.
        int modNumber = DBOfflineModHelper.getInstance().countUnread();
        int InviteNum = DBInviteJoinGroupHelper.getInstance().countUnread();
        int number = 0;
        for (int i = 0; i < chatRecordList.size(); i++) {
            ChatSession chatSession = chatRecordList.get(i);
            long number1;
            // Types 0 and 1 count records by the session's sender number, and type 2 by its
            // customer-service shop number. Type 80 counts by sender number but under chat type 2,
            // and any other type counts system messages by the session's message type. For
            // example, mod 1, invites 2 and two sessions with 3 and 4 unread give 1 + 2 + 7 = 10.
            if (chatSession.getChatType() == 0) {
                number1 = DBChatRecordDaoHelper.getInstance().countUnread(chatSession.getFromNumber(), chatSession.getChatType());
            } else if (chatSession.getChatType() == 2) {
                number1 = DBChatRecordDaoHelper.getInstance().countUnread(chatSession.getCsShopNo(), chatSession.getChatType());
            } else if (chatSession.getChatType() == 1) {
                number1 = DBChatRecordDaoHelper.getInstance().countUnread(chatSession.getFromNumber(), chatSession.getChatType());
            } else if (chatSession.getChatType() == 80) {//离线mod消息
                number1 = DBChatRecordDaoHelper.getInstance().countUnread(chatSession.getFromNumber(), 2);
            } else {
                int type = chatSession.getMsgType();
                number1 = DBSysMsgHelper.getInstance().getCount(chatSession.getMsgType());
            }
            // number1 is long but number is int, so the compound assignment narrows each count to
            // int.
            number += number1;
        }
        int totalNumber = modNumber + InviteNum + number;
        return totalNumber;
    }

    /**
     * 构建session内容
     */
    private void initSession(final String operationType) {
        // Sessions are keyed by sender number, so when two sessions share a number only the later
        // one in the list stays; a null or empty list emits an empty map.
        List<ChatSession> chatSessionList = DBChatSessionHelper.getInstance().getAll();
        Map<Object, ChatSession> map = new HashMap<>();
        if (chatSessionList != null && chatSessionList.size() > 0) {
            for (int i = 0; i < chatSessionList.size(); i++) {
                ChatSession session = chatSessionList.get(i);
                map.put(session.getFromNumber(),session);
            }
        }
        emitStoreChange(operationType, map);
    }

    @Override
    public StoreChangeEvent changeEvent(String operationType, Object data) {
        return new MainStoreEvent(operationType, data);
    }

    public enum Event {
        updataMsg,

        sendMsg,
        sendMsg_Fail,
        initSession,
        onChat,
        imImHandlerChat,//用户用设备聊天
        responseFriendList,//好友列表
        informApplyFriend,//告诉朋友别人申请加好友了
        informReplyApplyFriend,//告诉申请方反馈
        informDeleteFriend,//删除我
        responseOfflineFriendEvent,
        responseOfflineChat,//聊天离线消息
        onFriendInfo,//朋友信息改变
        UPDATA_CHAT_CS_CHANGE,//处理客服会话结束
        updataBottomNum//底部数字变化
    }

    public class MainStoreEvent extends StoreChangeEvent {
        public MainStoreEvent(String operationType, Object data) {
            super(operationType, data);
        }
    }
}
