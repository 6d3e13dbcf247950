/*
 * Sends message reminder settings to the server and reports the reply as a store change. onAction
 * filters PublicActions by whether their type names an Event constant. For MessageSettings it
 * passes the action's parameter map to messageSettings, which calls the messageSettings endpoint
 * through HttpUtil. The callback emits the MessageRemind body on success or MessageSettings_Fail
 * with an error string otherwise.
 */
package com.selralix.androidFlux.stores;

import com.selralix.abp.my.setting.act.MessageRemind;
import com.selralix.androidFlux.actions.Action;
import com.selralix.androidFlux.actions.PublicAction;
import com.selralix.network.HttpUtil;
import com.selralix.util.ErrorUtil;
import com.selralix.util.Loger;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MessageRemindStore extends Store {
    /**
     * Runtime class name used as the log tag, including inside the callback.
     */
    private String tag = this.getClass().getName();


    /**
     * Constant names are matched against action types; MessageSettings starts the request,
     * MessageSettings_Fail is what the callback emits on failure.
     */
    public enum Event {
        MessageSettings,
        MessageSettings_Fail,

    }

    public MessageRemindStore() {
    }

    @Override
    public void onAction(Action action) {
        if (action instanceof PublicAction) {

            String operationType = action.getType();
            // valueOf throws for a null or foreign type, so actions not meant for this store leave
            // the method here.
            try {

                //Hit Store if operationType belongs to this store
                Event.valueOf(operationType);
            } catch (Exception e) {
                return;
            }

            Loger.i(tag, "-----SpotStore:"+ operationType);
            // The cast requires the action data to be a PublicActionEntity.
            PublicAction.PublicActionEntity actionData =
                    (PublicAction.PublicActionEntity) action.getData();
            switch (Event.valueOf(operationType)) {
                case MessageSettings:
                    Loger.i(tag, "onAction messageSettings");
                    messageSettings(actionData.getObjMap(), operationType);
                    break;

            }
        }
    }


    private void messageSettings(Map<String, Object> map, final String opType) {
        Loger.i(tag, "action messageSettings");
        HttpUtil.getInstance().apiNews().messageSettings(map).enqueue(new Callback<MessageRemind>() {
            @Override
            public void onResponse(Call<MessageRemind> call, Response<MessageRemind> response) {
                Loger.i(tag, "messageSettings.code():" + response.code());
                MessageRemind bind = response.body();
                // Unlike the merchant stores, no data field is checked: HTTP 200, a non-null body
                // and server code 0 are enough for success.
                if (response.code() != 200 || bind == null || bind.getCode() != 0) {
                    String opTypeReply = Event.MessageSettings_Fail.name();
                    emitStoreChange(opTypeReply, ErrorUtil.getErrorStr(response));
                } else {
                    // The whole MessageRemind reply is emitted, not just a data part.
                    emitStoreChange(opType, bind);
                }
            }

            @Override
            public void onFailure(Call<MessageRemind> call, Throwable t) {
                // The error string is computed twice, once for the log and once for the event.
                Loger.i(tag, "fail:" + ErrorUtil.getErrorStr(t));
                String opTypeReply = Event.MessageSettings_Fail.name();
                emitStoreChange(opTypeReply, ErrorUtil.getErrorStr(t));
            }

        });

    }


    @Override
    public StoreChangeEvent changeEvent(String type, Object data) {
        return new MainStoreEvent(type, data);
    }


    public class MainStoreEvent extends StoreChangeEvent {
        public MainStoreEvent(String type, Object data) {
            super(type, data);
        }
    }



}
