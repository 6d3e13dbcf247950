/*
 * Sends outgoing chat records over the Pomelo chat socket and keeps local chat sessions in step
 * with sent and received messages. sendMsg first writes or refreshes the conversation's
 * ChatSession through createSessionOfSend, then hands the record to singleChat or groupChat on
 * RequestChatService along with a reply callback. That callback parses the reply into ChatMsgRet.
 * On code 200 it stores the server msgId and send state 2 in the database and reports success. Any
 * other code, an unparsable reply or a thrown request error goes to sendError. Outcomes are
 * reported as Flux events through the shared PublicActionsCreator and through the optional
 * MessageSendEvent listener, each skipped when null.
 */
package com.selralix.abp.message.others.util;

import android.content.Context;

import com.selralix.abp.message.chat.model.ChatMsgRet;
import com.selralix.androidFlux.actions.PublicActionsCreator;
import com.selralix.androidFlux.stores.ChatMsgStore;
import com.selralix.db.imDB.helper.DBChatRecordDaoHelper;
import com.selralix.db.imDB.helper.DBChatSessionHelper;
import com.selralix.db.imDB.model.ChatRecord;
import com.selralix.db.imDB.model.ChatSession;
import com.selralix.db.imDB.model.FriendInfo;
import com.selralix.network.socket.RequestChatService;
import com.selralix.preferences.MyPreferences;
import com.selralix.util.ErrorUtil;
import com.selralix.util.JsonParserHelper;
import com.selralix.util.Loger;
import com.melderex.pomelo.exception.PomeloException;
import com.melderex.pomelo.protocol.PomeloMessage;
import com.melderex.pomelo.websocket.OnDataHandler;

import java.util.List;

import org.json.JSONException;

public class MessageSend {


    /**
     * Dispatcher for Flux events; it may be null or replaced later by setActionsCreator, so every
     * dispatch checks it first.
     */
    PublicActionsCreator actionsCreator;

    Context context;

    public MessageSend(Context context, PublicActionsCreator actionsCreator) {
        this.context = context;
        this.actionsCreator = actionsCreator;
    }

    /**
     * Shorthand that always passes true for isShow.
     */
    public void sendMsg(ChatRecord chatRecord, FriendInfo friendInfo) {
        sendMsg(chatRecord, friendInfo, true);
    }

    /**
     * Optional listener told about the outcome of each send; only one is held, and a later
     * setMsgSendEvent replaces it.
     */
    MessageSendEvent messageSendEvent;

    public void setMsgSendEvent(MessageSendEvent messageSendEvent) {
        this.messageSendEvent = messageSendEvent;
    }

    public void setActionsCreator(PublicActionsCreator actionsCreator) {
        this.actionsCreator = actionsCreator;
    }

    String tag = "MessageSend";

    /**
     * Each branch creates or refreshes the session before it starts the network request, so the
     * conversation exists locally even if sending fails. CustomerService records go out on the
     * single-chat route, like Chat. An enum value that matches no case sends nothing and touches
     * no session.
     */
    public void sendMsg(ChatRecord chatRecord, FriendInfo friendInfo, boolean isShow) {
        this.time = System.currentTimeMillis();
        switch (chatRecord.getEMChatType()) {
            case Chat:

                createSessionOfSend(chatRecord, friendInfo);
                sendSingleChat(chatRecord);

                break;
            case GroupChat:
                createSessionOfSend(chatRecord, friendInfo);
                Loger.i(tag, "---chatRecord:" + chatRecord.toString());
                sendGroupChat(chatRecord);

                break;

            case CustomerService:
                createSessionOfSend(chatRecord, friendInfo);
                sendSingleChat(chatRecord);
                break;
        }

    }

    long time;

    /**
     * The reply arrives later in handler, so the success or failure path runs after this method
     * returns. Exceptions thrown by the request call itself are reported at once with code 10.
     */
    private void sendGroupChat(final ChatRecord chatRecord) {

        OnDataHandler handler = new OnDataHandler() {
            @Override
            public void onData(PomeloMessage.Message message) {
                String chatMsg = message.getBodyJson().toString();
                Loger.i(tag, "发送群聊消息回调：" + chatMsg);

                ChatMsgRet chatMsgRet = JsonParserHelper.getInstance()
                        .gsonObj(chatMsg, ChatMsgRet.class);
                // A body that Gson cannot map to ChatMsgRet counts as a failure with code 10 and
                // is not read further.
                if (chatMsgRet == null) {
                    sendError(chatRecord, 10);
                    return;
                }
                Loger.i(tag, "发送群聊消息回调gggg：" + chatMsgRet.toString());
                // Only code 200 counts as delivered: the record gets send state 2 and the server's
                // msgId, is written back, and then sendMsg is dispatched with the record as
                // payload.
                if (chatMsgRet.getCode() == 200) {
                    chatRecord.setSendState(2);
                    chatRecord.setMsgId(chatMsgRet.getMsgId());
                    DBChatRecordDaoHelper.getInstance()
                            .setSendMsgUpdata(chatRecord);

                    if (actionsCreator != null) {
                        String DispatcherType = ChatMsgStore.Event.sendMsg.name();
                        // Group replies use sendMessageMap with a null second argument, while the
                        // single-chat path uses sendMessage.
                        actionsCreator.sendMessageMap(DispatcherType,
                                null, chatRecord);
                    }
                    if (messageSendEvent != null) {
                        messageSendEvent.sendMessageSuc();
                    }
                    Loger.i(tag, "发送群聊消息回调00000000：");
                } else {
                    Loger.i(tag, "chatMsgRet.getCode():" + chatMsgRet.getCode());
                    sendError(chatRecord, chatMsgRet.getCode());
                }
            }
        };
        try {
            RequestChatService.getInstance().groupChat(chatRecord,
                    handler);
        } catch (JSONException e) {
            e.printStackTrace();
            sendError(chatRecord, 10);
        } catch (PomeloException e) {
            e.printStackTrace();
            sendError(chatRecord, 10);
        }
    }

    /**
     * Same flow as sendGroupChat but through singleChat; it serves both Chat and CustomerService
     * records.
     */
    private void sendSingleChat(final ChatRecord chatRecord) {
        Loger.i(tag, "-----------发消息-ChatType------:"
                + chatRecord.toString());

        OnDataHandler handler = new OnDataHandler() {
            @Override
            public void onData(PomeloMessage.Message message) {
                String chatMsg = message.getBodyJson().toString();
                Loger.i(tag, "---------------发送单聊消息回调：" + chatMsg);

                ChatMsgRet chatMsgRet = JsonParserHelper.getInstance()
                        .gsonObj(chatMsg, ChatMsgRet.class);
                if (chatMsgRet == null) {
                    Loger.i(tag, "-----chatMsgRet==null-----");
                    sendError(chatRecord, 10);
                    return;
                }
                Loger.i(tag, "--code-发送单聊消息回调-----code：" + chatMsgRet.getCode());
                if (chatMsgRet.getCode() == 200) {
                    chatRecord.setSendState(2);
                    chatRecord.setMsgId(chatMsgRet.getMsgId());
                    DBChatRecordDaoHelper.getInstance()
                            .setSendMsgUpdata(chatRecord);

                    if (actionsCreator != null) {
                        String DispatcherType = ChatMsgStore.Event.sendMsg.name();
                        actionsCreator.sendMessage(DispatcherType, chatRecord);
                        Loger.i(tag, "-----33333333-----");
                    }
                    if (messageSendEvent != null) {
                        messageSendEvent.sendMessageSuc();
                        Loger.i(tag, "-----sendMessageSuc-----");
                    }
                    Loger.i(tag, "发送单聊消息回调00000000：");
                } else {
                    Loger.i(tag, "chatMsgRet.getCode():" + chatMsgRet.getCode());
                    sendError(chatRecord, chatMsgRet.getCode());
                }

            }
        };
        try {
            RequestChatService.getInstance().singleChat(chatRecord,
                    handler);
        } catch (JSONException e) {
            Loger.i(tag, "-----单聊---异常000------");
            e.printStackTrace();
            sendError(chatRecord, 10);
        } catch (PomeloException e) {
            Loger.i(tag, "-----单聊---异常22------");
            e.printStackTrace();
            sendError(chatRecord, 10);
        }
    }

    /**
     * Persists an already changed record and dispatches updataMsg so listeners refresh it; no
     * network call is made.
     */
    public void upDataMsg(ChatRecord chatRecord) {
        DBChatRecordDaoHelper.getInstance().setSendMsgUpdata(chatRecord);
        String DispatcherSession = ChatMsgStore.Event.updataMsg.name();
        if (actionsCreator != null) {
            actionsCreator.sendMessageMap(DispatcherSession, null, chatRecord);
        }

    }

    /**
     * Failure path shared by both send methods. ErrorUtil.getCode turns code into text, which goes
     * out both as a sendMsg_Fail event and to the listener. The record is then marked send state 3
     * with error 2 and dispatched again as a sendMsg event, so views showing it can redraw.
     */
    private void sendError(final ChatRecord chatRecord, int code) {

        String DispatcherType1 = ChatMsgStore.Event.sendMsg_Fail.name();
        if (actionsCreator != null) {
            actionsCreator.sendMessageMap(DispatcherType1, null, ErrorUtil.getCode(code));
        }
        if (messageSendEvent != null) {
            messageSendEvent.sendMessageFail(ErrorUtil.getCode(code));
        }

        chatRecord.setSendState(3);
        chatRecord.setError(2);

        String DispatcherType = ChatMsgStore.Event.sendMsg.name();
        if (actionsCreator != null) {
            actionsCreator.sendMessageMap(DispatcherType, null, chatRecord);
            Loger.i(tag, "发送消息异常：" + code);
        }

    }

    /**
     * Static, so it works without an instance. It starts from getChatSession and overrides the
     * display fields by chat type. For type 0, friendInfo supplies name, photo and number and must
     * not be null; types 1 and 2 never read it.
     */
    public static void createSessionOfSend(ChatRecord chatRecord, FriendInfo friendInfo) {
        ChatSession chatSession = getChatSession(chatRecord);

        // chat types: 0 = single chat, 1 = group chat, 2 = customer service
        if (chatRecord.getChatType() == 0) {
            chatSession.setFromName(friendInfo.getNickname());
            chatSession.setFromPhoto(friendInfo.getPhoto());
            chatSession.setFromNumber(friendInfo.getUserno());
        } else if (chatRecord.getChatType() == 1) {
            chatSession.setFromNumber(chatRecord.getGroupNo());
        } else if (chatRecord.getChatType() == 2) {
            // Runs only when isShopCs is false for this shop. Every earlier session for the shop
            // is deleted first, so the shop keeps a single session. The new session then shows the
            // shop's name and photo and is keyed by toUser.
            if (!MyPreferences.isShopCs(chatRecord.getCsShopNo())) {
                List<ChatSession> sessions = DBChatSessionHelper.getInstance().getCsChatList(chatRecord.getCsShopNo());
                if (sessions != null && !sessions.isEmpty()) {
                    for (int i = 0; i < sessions.size(); i++) {
                        DBChatSessionHelper.getInstance().delete(sessions.get(i));
                    }
                }
                chatSession.setFromName(chatRecord.getCsShopName());
                chatSession.setFromPhoto(chatRecord.getCsShopPhoto());
                chatSession.setFromNumber(chatRecord.getToUser());
            }
        }
        // A type 2 session is stored only in the non-shop case above; when isShopCs is true
        // nothing is written. Every other type, including values outside 0 to 2, is inserted or
        // updated.
        if (chatRecord.getChatType() == 2) {
            if (!MyPreferences.isShopCs(chatRecord.getCsShopNo())) {
                DBChatSessionHelper.getInstance().insertOrUpdate(chatSession);
            }
        } else {
            DBChatSessionHelper.getInstance().insertOrUpdate(chatSession);
        }
    }

    /**
     * Counterpart for incoming records. For type 2 both sides key the session by the sender, but
     * the isShopCs side shows the sender's nickname and photo while the other side shows the
     * shop's. Other types keep what getChatSession set. The session is always stored and returned.
     */
    public ChatSession createSessionOfReceive(ChatRecord chatRecord) {
        ChatSession chatSession = getChatSession(chatRecord);
        if (chatRecord.getChatType() == 2) {
            if (MyPreferences.isShopCs(chatRecord.getCsShopNo())) {
                chatSession.setFromName(chatRecord.getFromNickname());
                chatSession.setFromPhoto(chatRecord.getFromPhoto());
                chatSession.setFromNumber(chatRecord.getFrom());
            } else {
                chatSession.setFromName(chatRecord.getCsShopName());
                chatSession.setFromPhoto(chatRecord.getCsShopPhoto());
                chatSession.setFromNumber(chatRecord.getFrom());
            }
        }

        DBChatSessionHelper.getInstance().insertOrUpdate(chatSession);
        return chatSession;
    }

    /**
     * Builds an unsaved session from a record, with creation time set to now. Identity fields
     * depend on chat type: the sender for 0, the group number for 1, shop and merchant details for
     * 2, and none for any other value. Message type, text and chat type are copied for every type,
     * and nothing is written to the database here.
     */
    public static ChatSession getChatSession(ChatRecord chatRecord) {
        ChatSession chatSession = new ChatSession();
        chatSession.setCreateTime(System.currentTimeMillis());
        if (chatRecord.getChatType() == 0) {
            chatSession.setFromNumber(chatRecord.getFrom());
            chatSession.setFromName(chatRecord.getFromNickname());
            chatSession.setFromPhoto(chatRecord.getFromPhoto());
        } else if (chatRecord.getChatType() == 1) {
            chatSession.setFromNumber(chatRecord.getGroupNo());
        } else if (chatRecord.getChatType() == 2) {
            chatSession.setCsShopPhoto(chatRecord.getCsShopPhoto());
            chatSession.setCsShopNo(chatRecord.getCsShopNo());
            chatSession.setCsShopName(chatRecord.getCsShopName());
            chatSession.setCsMerchantName(chatRecord.getCsMerchantName());
            chatSession.setCsMerchantNo(chatRecord.getCsMerchantNo());
        }

        chatSession.setMsgType(chatRecord.getMsgType());
        chatSession.setMsgText(chatRecord.getMessage());

        chatSession.setChatType(chatRecord.getChatType());
        return chatSession;
    }

    /**
     * Callback for send outcomes. sendMessageFail receives the text from ErrorUtil.getCode, and
     * sendMessageSuc is called only after the record has been written back.
     */
    public interface MessageSendEvent {
        public void sendMessageFail(String msg);

        public void sendMessageSuc();
    }
}
