/*
 * Turns two kinds of PublicAction into asynchronous HTTP requests and reports each outcome as a
 * store change event. onAction checks the action type against the Event enum, then passes the
 * entity's string map to serviceList or use. Each of those enqueues a Retrofit call whose callback
 * emits one of two things: the original type with the result, or the matching _Fail type with an
 * error string. The class holds no request state beyond the log tag, so calls may overlap and
 * their results arrive in whatever order the responses come back.
 */
package com.selralix.androidFlux.stores;

import com.selralix.abp.my.personal.model.Prop;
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

public class ArtificialServiceListStore extends Store {
    private String tag = getClass().getName();

    public ArtificialServiceListStore() {

    }


    @Override
    public void onAction(Action action) {

        if (action instanceof PublicAction) {

            String operationType = action.getType();
            try {
                // valueOf throws for any type not named in Event, so actions meant for other
                // stores end here without being logged or handled; the same lookup is repeated in
                // the switch below.
                ArtificialServiceListStore.Event.valueOf(operationType);
            } catch (Exception e) {
                return;
            }
            Loger.i(tag, "-----SpotStore:" + operationType);
            PublicAction.PublicActionEntity entity = (PublicAction.PublicActionEntity) action.getData();
            switch (ArtificialServiceListStore.Event.valueOf(operationType)) {

                case ServiceList:
                    Loger.i(tag, "onAction ServiceList");
                    serviceList(entity.getMap(),operationType);
                    break;
                case PropUse:
                    Loger.i(tag, "onAction use");
                    use(entity.getMap(),operationType);
                    break;
            }
        }
    }


    private void use(Map<String, String> map,final String operationType) {
        Loger.i(tag, "action use");
        // Success requires HTTP 200, a non-null body and an application code of 0; any other
        // combination, including a 200 with code 1, is reported as PropUse_Fail carrying the text
        // built from the response. Unlike serviceList, the whole PublicRetCode body is the success
        // payload.
        HttpUtil.getInstance().apiNews().use(map).enqueue(new Callback<PublicRetCode>() {
            @Override
            public void onResponse(Call<PublicRetCode> call, Response<PublicRetCode> response) {
                Loger.i(tag, "use.code():" + response.code());
                PublicRetCode body = response.body();
                if (response.code() == 200 && body != null && body.getCode() == 0) {
                    emitStoreChange(operationType, body);
                } else {
                    String event = Event.PropUse_Fail.name();
                    emitStoreChange(event, ErrorUtil.getErrorStr(response));
                }
            }

            @Override
            public void onFailure(Call<PublicRetCode> call, Throwable t) {
                Loger.i(tag, "fail:" + ErrorUtil.getErrorStr(t));
                String s = Event.PropUse_Fail.name();
                emitStoreChange(s, ErrorUtil.getErrorStr(t));
            }
        });
    }


    private void serviceList(Map<String, String> objMap, final String operationType) {
        Loger.i(tag, "action serviceList");
        HttpUtil.getInstance().apiNews().serviceList(objMap).enqueue(new Callback<Prop>() {
            @Override
            public void onResponse(Call<Prop> call, Response<Prop> response) {
                Loger.i(tag, "serviceList.code():" + response.code());
                Prop body = response.body();
                if (response.code() == 200 && body!=null && body.getCode() == 0) {
                    // Only the data part of the Prop response is emitted, not the wrapper with its
                    // code.
                    emitStoreChange(operationType, body.getData());
                } else {
                    String event = Event.ServiceList_Fail.name();
                    emitStoreChange(event, ErrorUtil.getErrorStr(response));
                }
            }

            @Override
            public void onFailure(Call<Prop> call, Throwable t) {
                Loger.i(tag, "fail:" + ErrorUtil.getErrorStr(t));
                String s = Event.ServiceList_Fail.name();
                emitStoreChange(s, ErrorUtil.getErrorStr(t));
            }
        });
    }

    @Override
    public StoreChangeEvent changeEvent(String operationType, Object data) {
        return new MainStoreEvent(operationType, data);
    }

    public enum Event {
        ServiceList,
        ServiceList_Fail,
        PropUse,
        PropUse_Fail
    }

    public class MainStoreEvent extends StoreChangeEvent {
        public MainStoreEvent(String operationType, Object data) {
            super(operationType, data);
        }
    }
}
