/*
 * Saves the user's personal settings on the server and reports the reply as a store change.
 * onAction keeps only PublicActions whose type names an Event constant. For MinePrivate it passes
 * the action's parameter map to minePrivate, which calls updateMySetting through HttpUtil. The
 * callback emits the PublicRetCode reply on success, or MinePrivate_Fail with an error string.
 */
package com.selralix.androidFlux.stores;

import com.selralix.androidFlux.actions.Action;
import com.selralix.androidFlux.actions.PublicAction;
import com.selralix.network.HttpUtil;
import com.selralix.network.model.PublicRetCode;
import com.selralix.util.ErrorUtil;
import com.selralix.util.Loger;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MinePrivateStore extends Store {
    /**
     * Runtime class name, used as the log tag.
     */
    private String tag = this.getClass().getName();


    /**
     * Constant names are matched against action types; MinePrivate starts the request,
     * MinePrivate_Fail is emitted on failure.
     */
    public enum Event {
        MinePrivate,
        MinePrivate_Fail,

    }

    public MinePrivateStore() {
    }

    @Override
    public void onAction(Action action) {
        if (action instanceof PublicAction) {

            String operationType = action.getType();
            // valueOf throws for null or foreign types, so this store ignores actions not named in
            // its Event.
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
                case MinePrivate:
                    Loger.i(tag, "onAction MinePrivate");
                    minePrivate(actionData.getObjMap(), operationType);
                    break;

            }
        }
    }


    private void minePrivate(Map<String, Object> map, final String opType) {
        Loger.i(tag, "action MinePrivate");
        HttpUtil.getInstance().apiNews().updateMySetting(map).enqueue(new Callback<PublicRetCode>() {
            @Override
            public void onResponse(Call<PublicRetCode> call, Response<PublicRetCode> response) {
                Loger.i(tag, "MinePrivate.code():" + response.code());
                PublicRetCode code = response.body();
                // response.body() and code are the same object, so the null test guards the
                // getCode call; success is HTTP 200, a body and code 0.
                if (response.code() != 200 || response.body()==null || code.getCode() !=0) {
                    String opTypeReply = Event.MinePrivate_Fail.name();
                    emitStoreChange(opTypeReply, ErrorUtil.getErrorStr(response));
                } else {
                    // The PublicRetCode itself is the payload, emitted under the incoming type.
                    emitStoreChange(opType, code);
                }
            }

            @Override
            public void onFailure(Call<PublicRetCode> call, Throwable t) {
                // The error string is built once for the log and again for the event.
                Loger.i(tag, "fail:" + ErrorUtil.getErrorStr(t));
                String opTypeReply = Event.MinePrivate_Fail.name();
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
