/*
 * Sends a hot search keyword to the server. onAction accepts only action types that name an Event
 * constant and routes SEND_HOT_WORD to sendHotWord. sendHotWord logs each map entry, posts the
 * map, and emits the PublicRetCode under the action type on success or SEND_HOT_WORD_FAIL with an
 * error string otherwise.
 */
package com.selralix.androidFlux.stores;

import android.util.Log;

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

public class SendHotWordStore extends Store {
    String tag = getClass().getName();

    public  enum Event{
        SEND_HOT_WORD,SEND_HOT_WORD_FAIL

    }

    @Override
    public void onAction(Action action) {
        if((action instanceof PublicAction)){
            String type = action.getType() ;
            Loger.i(tag, "-----SendHotWordStore:"+type);
            try{
                // Unknown or null types throw here and are dropped; SEND_HOT_WORD_FAIL passes the
                // check but no case handles it.
                Event.valueOf(type);
            }catch (Exception e){
                return;
            }
            PublicAction.PublicActionEntity entity = (PublicAction.PublicActionEntity) action.getData();
            switch (Event.valueOf(type)){
                case SEND_HOT_WORD:
                    sendHotWord(entity.getObjMap(),type);
                    break;
            }
        }
    }

    private void sendHotWord(final Map<String, Object> map, final String key){
        Loger.i(tag, "-------添加热门搜索关键字：");
        // Every key and value is logged before sending, so the map must be non-null, since keySet
        // is called on it.
        for (String mapKey:map.keySet()){
            Loger.i(tag,"----------key:"+mapKey + " values:"+ map.get(mapKey));
        }

        HttpUtil.getInstance().apiNews().sendHotWord(map).enqueue(new Callback<PublicRetCode>() {
            @Override
            public void onResponse(Call<PublicRetCode> call, Response<PublicRetCode> response) {
                Log.i(tag, "sendHotWord:" + response.code());
                // The body is read before the checks, and null is tested first so getCode is never
                // called on a missing body; success needs a body, HTTP 200 and code 0. Example:
                // 200 with code 2 emits SEND_HOT_WORD_FAIL.
                PublicRetCode data = response.body();
                if (data != null && response.code() == 200 && data.getCode() == 0) {
                    Log.i(tag, "sendHotWord.data():"+ data.getCode());
                    emitStoreChange(key, data);
                } else {
                    String event = Event.SEND_HOT_WORD_FAIL.name();
                    emitStoreChange(event, ErrorUtil.getErrorStr(response));
                }
            }
            @Override
            public void onFailure(Call<PublicRetCode> call, Throwable t) {
                // Runs when no usable response was produced, so the error string comes from the
                // throwable.
                String event = Event.SEND_HOT_WORD_FAIL.name();
                emitStoreChange(event, ErrorUtil.getErrorStr(t));
            }
        });
    }

    public class MainStoreEvent extends StoreChangeEvent{
        public MainStoreEvent(String type, Object bundle) {
            super(type, bundle);
        }
    }

    @Override
    public StoreChangeEvent changeEvent(String type, Object bundle) {
        return new MainStoreEvent(type,bundle);
    }
}
