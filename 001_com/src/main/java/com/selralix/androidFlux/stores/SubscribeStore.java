/*
 * Flux store that answers a SUBSCRIBE_LIST public action by requesting the subscribed-users list
 * from the user API. It emits either the returned data under the action's type or
 * SUBSCRIBE_LIST_FAIL with an error string. onAction filters the actions, subscribeList makes the
 * asynchronous call, and changeEvent wraps each type and payload in a MainStoreEvent.
 */
package com.selralix.androidFlux.stores;

import android.util.Log;

import com.selralix.abp.my.personal.model.FansRes;
import com.selralix.androidFlux.actions.Action;
import com.selralix.androidFlux.actions.PublicAction;
import com.selralix.network.HttpUtil;
import com.selralix.util.ErrorUtil;
import com.selralix.util.Loger;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SubscribeStore extends Store {
    String tag = getClass().getName();

    @Override
    public void onAction(Action action) {
        if (action instanceof PublicAction) {
           String type = action.getType();
            Loger.i(tag , "-----FansStore:"+type);
            try {
                // valueOf throws for names outside Event, so actions meant for other stores return
                // here before their data is touched.
                Event.valueOf(type);
            }catch (Exception e){
                return;
            }
            // The action's payload must be a PublicActionEntity; its map is sent unchanged as the
            // request parameters.
            Map<String, String> map = ((PublicAction.PublicActionEntity) action.getData()).getMap();

            switch (Event.valueOf(type)) {
                case SUBSCRIBE_LIST:
                    subscribeList(map , type);
                    break;
            }
        }
    }

    private void subscribeList( Map<String, String> map , final String  type) {
        Loger.i(tag, "关注列表：");
        for (String str : map.keySet()) {
            Loger.i(tag, "key:" + str + " values:" + map.get(str).toString());
        }
        HttpUtil.getInstance().apiUser()
                .subscribeUsersList(map)
                .enqueue(new Callback<FansRes>() {

                    @Override
                    public void onResponse(
                            Call<FansRes> call,
                            Response<FansRes> response) {

                        Log.i(tag , "response.code():" + response.code());
                        FansRes body = response.body();

                        // Success needs HTTP 200, a parsed body, a body code of 0 and non-null
                        // data; anything else emits SUBSCRIBE_LIST_FAIL with the response's error
                        // string.
                        if (response.code() == 200 && body != null && body.getCode()==0 &&
                                body.getData()!=null) {
                            Log.i(tag , "粉丝列表.body.data():" + body.getData().toString());
                            emitStoreChange(type, body.getData());
                        } else {
                            String type = Event.SUBSCRIBE_LIST_FAIL.name();
                            emitStoreChange(type, ErrorUtil.getErrorStr(response));
                        }
                    }

                    @Override
                    public void onFailure(Call<FansRes> call, Throwable t) {

                        String type = Event.SUBSCRIBE_LIST_FAIL.name();
                        emitStoreChange(type, ErrorUtil.getErrorStr(t));
                    }
                });
    }

    /**
     * Wraps a type and payload in this store's MainStoreEvent.
     */
    @Override
    public StoreChangeEvent changeEvent(String type , Object obj) {
        return new MainStoreEvent(type ,obj);
    }

    public enum Event {
        SUBSCRIBE_LIST ,  SUBSCRIBE_LIST_FAIL
    }

    public class MainStoreEvent extends StoreChangeEvent {
        public MainStoreEvent(String type , Object obj) {
            super(type ,obj);
        }
    }


}
