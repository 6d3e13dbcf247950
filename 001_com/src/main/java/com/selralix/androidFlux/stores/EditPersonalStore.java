/*
 * Sends the user's profile edits to the server over Retrofit and reports the result as a store
 * change. onAction accepts only EDIT_PERSONAL_INFO and passes the action's string map to
 * editPersonalInfo. The asynchronous callback then emits either the SimpleRetCode under the action
 * type or an error string under EDIT_PERSONAL_INFO_FAIL.
 */
package com.selralix.androidFlux.stores;

import android.util.Log;

import com.selralix.androidFlux.actions.Action;
import com.selralix.androidFlux.actions.PublicAction;
import com.selralix.network.HttpUtil;
import com.selralix.network.model.SimpleRetCode;
import com.selralix.util.ErrorUtil;
import com.selralix.util.Loger;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EditPersonalStore extends Store{
    private String tag = getClass().getName();
    @Override
    public void onAction(Action action) {
        if (action instanceof PublicAction) {
            String type = action.getType();
            Loger.i(tag, "-----PersonalStore-----" + type);
            try {
                EditPersonalEvent.valueOf(type);
            } catch (Exception e) {
                return;
            }
            PublicAction.PublicActionEntity data = (PublicAction.PublicActionEntity) action.getData();
            switch (EditPersonalEvent.valueOf(type)) {
                case EDIT_PERSONAL_INFO:
                    editPersonalInfo(data.getMap(),type);
                    break;

            }
        }
    }

    /**
     * enqueue returns at once. The callback runs later and is the only place an event is emitted,
     * so callers wait for the store change rather than a return value. type is final so the
     * callback can emit under it.
     */
    private void editPersonalInfo(Map<String,String> map, final String type) {
        HttpUtil.getInstance().apiNews().updateUser(map).enqueue(new Callback<SimpleRetCode>() {
            @Override
            public void onResponse(Call<SimpleRetCode> call, Response<SimpleRetCode> response) {
                Log.i(tag, "response.code():" + response.code());
                SimpleRetCode simpleRetCode = response.body();
                // Success needs both HTTP 200 and an application code of 0 in the body. For
                // example, HTTP 200 with code 5 still takes the fail branch, with the error text
                // taken from the response.
                if (response.code() == 200&&simpleRetCode.getCode() == 0) {
                    emitStoreChange(type,simpleRetCode);
                }else {
                    String event = EditPersonalEvent.EDIT_PERSONAL_INFO_FAIL.name();
                    String errorStr = ErrorUtil.getErrorStr(response);
                    emitStoreChange(event, errorStr);
                }
            }

            @Override
            public void onFailure(Call<SimpleRetCode> call, Throwable t) {
                String event = EditPersonalEvent.EDIT_PERSONAL_INFO_FAIL.name();
                String errorStr = ErrorUtil.getErrorStr(t);
                emitStoreChange(event, errorStr);
            }
        });
    }

    @Override
    public StoreChangeEvent changeEvent(String event, Object object) {
        return new MainStoreEvent(event, object);
    }

    /**
     * EDIT_PERSONAL_INFO is both the accepted action type and the success event name.
     * EDIT_PERSONAL_INFO_FAIL is only ever emitted, since onAction has no case for it.
     */
    public enum EditPersonalEvent {
        EDIT_PERSONAL_INFO,
        EDIT_PERSONAL_INFO_FAIL
    }

    public class MainStoreEvent extends StoreChangeEvent {
        public MainStoreEvent(String event, Object object) {
            super(event, object);
        }
    }
}
