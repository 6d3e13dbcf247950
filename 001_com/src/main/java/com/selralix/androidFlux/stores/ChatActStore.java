/*
 * Serves a single chat screen: it loads recent local messages, fetches customer-service history
 * over HTTP into the local database, and sends gifts through the socket service. The constructor
 * fixes the context, chat type, chat object and session. CHAT_INIT must run first because it
 * builds chatActUtil and the init data that getChatActInitDatal returns, and it emits the newest
 * stored records. CHAT_SHOPNO_MSG and GIVE_GIFT each finish asynchronously, writing to
 * DBChatRecordDaoHelper before emitting either their own type or the matching _FAIL type.
 */
package com.selralix.androidFlux.stores;

import android.content.Context;

import com.selralix.abp.message.chat.model.ChatActInitData;
import com.selralix.abp.message.chat.model.ChatCsMsg;
import com.selralix.abp.message.chat.model.ServiceMessageBody;
import com.selralix.abp.message.chat.util.ChatActUtil;
import com.selralix.androidFlux.actions.Action;
import com.selralix.androidFlux.actions.PublicAction;
import com.selralix.db.imDB.helper.DBChatRecordDaoHelper;
import com.selralix.db.imDB.model.ChatRecord;
import com.selralix.db.imDB.model.ChatSession;
import com.selralix.network.HttpUtil;
import com.selralix.network.model.PublicRetCode;
import com.selralix.network.socket.RequestChatService;
import com.selralix.util.ErrorUtil;
import com.selralix.util.JsonParserHelper;
import com.selralix.util.Loger;
import com.selralix.util.StringUtils;
import com.melderex.pomelo.exception.PomeloException;
import com.melderex.pomelo.protocol.PomeloMessage;
import com.melderex.pomelo.websocket.OnDataHandler;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 消息页接口调用Store
 */

public class ChatActStore extends Store {
    String tag = "ChatActStore";
    public ChatActUtil chatActUtil;
    int chatType;
    Object chatObject;
    /**
     * Null until a CHAT_INIT action has been handled.
     */
    ChatActInitData chatActInitDatal;
    ChatSession chatSession;
    Context context;

    public ChatActStore(Context context,int chatType, Object chatObject, ChatSession chatSession) {
        this.context=context;
        this.chatType = chatType;
        this.chatObject = chatObject;
        this.chatSession = chatSession;
    }

    public ChatActInitData getChatActInitDatal() {
        return chatActInitDatal;
    }

    @Override
    public void onAction(final Action action) {

        if (action instanceof PublicAction) {
            PublicAction actionP = (PublicAction) action;
            String operationType = actionP.getType();
            Loger.i(tag, "operationType:" + operationType);
            try {
                // Rejects types outside Event by catching the valueOf exception, so unrelated
                // actions return silently.
                ChatActStore.Event.valueOf(operationType);
            } catch (Exception e) {
                return;
            }
            PublicAction.PublicActionEntity entity = (PublicAction.PublicActionEntity) action.getData();

            switch (ChatActStore.Event.valueOf(operationType)) {

                case CHAT_INIT:
                    // The entity object's string form is parsed as the peer's user number.
                    long chatUser = StringUtils.toLong(entity.getObject().toString());

                    Loger.i(tag,"--CHAT_INIT:"+chatUser);
                    chatActUtil = new ChatActUtil(context, chatUser, chatType, chatObject, chatSession);
                    chatActInitDatal = chatActUtil.initdata(context);
                    chatUser = StringUtils.toLong(entity.getObject().toString());
                    Loger.i(tag, "CHAT_INIT  chatUser:" + chatUser);
                    List<ChatRecord> ls = getMsg(chatUser);
                    Loger.i(tag, "ls  :" + ls.size());
                    emitStoreChange(operationType, ls);
                    break;
                case GIVE_GIFT://赠送物品
                    ChatRecord message =(ChatRecord)entity.getObject();
                    giveGift(message,operationType);
                    break;
                case CHAT_SHOPNO_MSG://获取消息
                    // The object map holds the request parameters passed as-is to getChatMsg,
                    // including the optional "before" timestamp.
                    Map<String, Object> map = entity.getObjMap();
                    ChatSession sess =(ChatSession)entity.getObject();
                    chatShopnoMsg(map,sess,operationType);
                    break;

            }
        }
    }
    /**
     * 获取客服聊天
     *
     * @param map
     */
    private void chatShopnoMsg(Map<String, Object> map, final ChatSession chatSession, final String operationType) {
        // Scans for the "before" key, whose value must be a boxed Long for the cast to succeed; a
        // missing key leaves time at 0, which marks a first-page load.
        Set<String> keySet = map.keySet();
        long time = 0;
        for (String key : keySet) {
            if (key.equals("before")) {
                time = (long) map.get(key);
            }
        }
        Loger.i(tag, "time:" + time);
        final long finalTime = time;
        HttpUtil.getInstance().apiNews().getChatMsg(map).enqueue(new Callback<ChatCsMsg>() {
            @Override
            public void onResponse(Call<ChatCsMsg> call, Response<ChatCsMsg> response) {
                Loger.i(tag, "chatShopnoMsg.code():" + response.code());

                ChatCsMsg body = response.body();
                if (response.code() == 200 && body != null && body.getCode() == 0) {
                    // On a first-page load the stored messages for this user and shop are removed
                    // first, so the fetched page replaces the local copy rather than being added
                    // to it; requests with a non-zero before value keep what is stored.
                    if (finalTime == 0) {
                        DBChatRecordDaoHelper.getInstance().removeCs(chatSession.getFromNumber(), chatSession.getCsShopNo());
                    }
                    // The change is emitted only when data is present, with the before timestamp
                    // as payload: 0 for a first load, otherwise the paging time.
                    if (body.getData() != null) {
                        Loger.i(tag, "----response.body().getData():" + response.body().getData().size());
                        DBChatRecordDaoHelper.getInstance().insertChatCsMsg(body.getData(), chatSession);
                        emitStoreChange(operationType, finalTime);

                    }
                } else {
                    // A non-200 status, a null body or a non-zero code all become
                    // CHAT_SHOPNO_MSG_FAIL with the response's error text, and nothing is written
                    // to the database.
                    String codeStr = Event.CHAT_SHOPNO_MSG_FAIL.name();
                    emitStoreChange(codeStr, ErrorUtil.getErrorStr(response));
                }
            }

            @Override
            public void onFailure(Call<ChatCsMsg> call, Throwable t) {
                Loger.i(tag, "chatShopnoMsg_fail:" + ErrorUtil.getErrorStr(t));
                String codeStr = Event.CHAT_SHOPNO_MSG_FAIL.name();
                emitStoreChange(codeStr, ErrorUtil.getErrorStr(t));
            }
        });

    }

    /**
     * 赠送物品
     *
     * @param message 消息内容
     *
     */
    private void giveGift(final ChatRecord message, final String operationType) {

        // Socket reply handler. Here success means a body code of 200, not the 0 the HTTP calls
        // check. On success the record is marked with send state 2 and stored before the event
        // goes out, so anything reading the database after the event sees it.
        OnDataHandler onGift = new OnDataHandler() {
            @Override
            public void onData(PomeloMessage.Message msg) {
                Loger.i(tag, "赠送物品成功：" + msg.getBodyJson().toString());
                PublicRetCode bean = (PublicRetCode) JsonParserHelper.getInstance().gsonObj(msg.getBodyJson().toString(), PublicRetCode.class);
                if (bean != null && bean.getCode() == 200) {
                    //新的消息，设置属性
                    message.setSendState(2);
                    //存储到本地数据库
                    DBChatRecordDaoHelper.getInstance().insertOrReplace(message);
                    emitStoreChange(operationType, message);
                } else {
                    String codeStr = Event.GIVE_GIFT_FAIL.name();
                    emitStoreChange(codeStr, msg.getBodyJson().toString());
                }

            }
        };
        try {
            // The record's message text is parsed as a ServiceMessageBody to get the upn sent
            // along with the recipient; a parse error or socket error emits GIVE_GIFT_FAIL with no
            // payload.
            ServiceMessageBody messageBody = (ServiceMessageBody) JsonParserHelper.getInstance().gsonObj(message.getMessage(), ServiceMessageBody.class);
            RequestChatService.getInstance().giveGift(message.getToUser(),""+ messageBody.getUpn(),onGift);
        } catch (JSONException e) {
            e.printStackTrace();
            String codeStr = Event.GIVE_GIFT_FAIL.name();
            emitStoreChange(codeStr, null);
        } catch (PomeloException e) {
            String codeStr = Event.GIVE_GIFT_FAIL.name();
            emitStoreChange(codeStr, null);
            e.printStackTrace();
        }

    }

    /**
     * 获取最新的20条消息记录
     *
     * @param friend
     * @return
     */
    private List<ChatRecord> getMsg(long friend) {
        // Returns at most the newest 20 records for this peer, filtered by the store's chatType
        // rather than the session's.
        List<ChatRecord> chatRecordList = DBChatRecordDaoHelper.getInstance().getNewMsgs(20, friend, chatType);
        return chatRecordList;
    }


    @Override
    public StoreChangeEvent changeEvent(String operationType, Object data) {
        return new MainStoreEvent(operationType, data);
    }

    public enum Event {
        CHAT_INIT,
        GIVE_GIFT,////赠送物品
        GIVE_GIFT_FAIL,//赠送物品
        CHAT_SHOPNO_MSG,//获取客服消息
        CHAT_SHOPNO_MSG_FAIL

    }

    public class MainStoreEvent extends StoreChangeEvent {
        public MainStoreEvent(String operationType, Object data) {
            super(operationType, data);
        }
    }
}
