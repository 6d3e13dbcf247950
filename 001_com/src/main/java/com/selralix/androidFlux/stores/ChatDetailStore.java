/*
 * Applies per-friend chat settings for the FriendInfo given at construction: pinning the
 * conversation, clearing its stored messages, and changing the do-not-disturb flag. Pinning and
 * clearing work directly on the local database helpers and emit at once. The do-not-disturb change
 * is sent over HTTP and emits the new value only after the server accepts it. Every path keys on
 * friendInfo.getUserno(), so the friend must be non-null before any action arrives.
 */
package com.selralix.androidFlux.stores;

import android.util.Log;

import com.selralix.androidFlux.actions.Action;
import com.selralix.androidFlux.actions.PublicAction;
import com.selralix.db.imDB.helper.DBChatRecordDaoHelper;
import com.selralix.db.imDB.helper.DBChatSessionHelper;
import com.selralix.db.imDB.model.ChatSession;
import com.selralix.db.imDB.model.FriendInfo;
import com.selralix.network.HttpUtil;
import com.selralix.network.model.PublicRetCode;
import com.selralix.preferences.MyPreferences;
import com.selralix.util.ErrorUtil;
import com.selralix.util.Loger;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 消息详情接口调用Store
 */

public class ChatDetailStore extends Store {
    String tag = getClass().getName();
    FriendInfo friendInfo;

    public ChatDetailStore(FriendInfo friendInfo) {
        this.friendInfo = friendInfo;
    }

    @Override
    public void onAction(Action action) {

        if (action instanceof PublicAction) {
            PublicAction actionP = (PublicAction) action;
            String operationType = actionP.getType();
            Loger.i(tag, "-----ChatMsgStore:" + operationType);
            try {
                ChatDetailStore.Event.valueOf(operationType);
            } catch (Exception e) {

                return;
            }
            PublicAction.PublicActionEntity entity = (PublicAction.PublicActionEntity) action.getData();
            switch (ChatDetailStore.Event.valueOf(operationType)) {


                case Topchat:
                    // The entity object must be a Boolean: true pins the session for this friend
                    // and false unpins it; the event carries no payload.
                    boolean isType = (boolean)entity.getObject();
                    Loger.i(tag,"------:"+isType);
                    if (isType) {
                        DBChatSessionHelper.getInstance().setUpTop(friendInfo.getUserno());

                    } else {
                        DBChatSessionHelper.getInstance().setUnUpTop(friendInfo.getUserno());
                    }
                    emitStoreChange(operationType,null);
                    break;
                case EmptyChatRecord:
                    ChatSession session =(ChatSession) entity.getObject();
                    // Without a session there is no chat type to delete by, so nothing is removed,
                    // yet the event still fires with the friend's user number.
                    if (session != null) {
                        DBChatRecordDaoHelper.getInstance().remove(friendInfo.getUserno(),session.getChatType());
                    }
                    emitStoreChange(operationType,friendInfo.getUserno());
                    break;
                case MESSAGE_SETTINGS://消息设置
                    // Unboxing requires the object to be a non-null Integer; the same int is sent
                    // to the server and echoed back as the success payload.
                    int dnd = (Integer) entity.getObject();
                    editTargetAliasMessageDnd(operationType, dnd);
                    break;
            }
        }
    }

    private void editTargetAliasMessageDnd(final String operationType, final int dnd) {
        // The key is the plain string concatenation of the current user's number and the friend's,
        // with no separator; for example 1001 and 2002 give "10012002".
        String friendKey = "" + MyPreferences.getUserNo() + friendInfo.getUserno();
        Map<String, Object> map = new HashMap<>();
        map.put("friendKey", friendKey);
        map.put("messageDnd", dnd);
        HttpUtil.getInstance().apiNews().editTargetAliasMessageDnd(map).enqueue(new Callback<PublicRetCode>() {
            @Override
            public void onResponse(Call<PublicRetCode> call, Response<PublicRetCode> response) {
                Log.i(tag, "别名--dnd" + "response.code():" + response.code());

                PublicRetCode body = response.body();
                // Success needs HTTP 200, a body and code 0; any other response emits
                // MESSAGE_SETTINGS_FAIL with the error text instead of the dnd value.
                if (response.code() == 200 && body != null && body.getCode() == 0) {
                    emitStoreChange(operationType, dnd);

                } else {
                    String codeStr = Event.MESSAGE_SETTINGS_FAIL.name();
                    emitStoreChange(codeStr, ErrorUtil.getErrorStr(response));

                }
            }

            @Override
            public void onFailure(Call<PublicRetCode> call, Throwable t) {
                String codeStr = Event.MESSAGE_SETTINGS_FAIL.name();
                emitStoreChange(codeStr, ErrorUtil.getErrorStr(t));
            }
        });
    }

    @Override
    public StoreChangeEvent changeEvent(String operationType, Object data) {
        return new MainStoreEvent(operationType, data);
    }

    public enum Event {
        Topchat,
        UpdataChatBg,
        EmptyChatRecord,//清空会话
        MESSAGE_SETTINGS,//消息设置
        MESSAGE_SETTINGS_FAIL
    }

    public class MainStoreEvent extends StoreChangeEvent {
        public MainStoreEvent(String operationType, Object data) {
            super(operationType, data);
        }
    }
}
