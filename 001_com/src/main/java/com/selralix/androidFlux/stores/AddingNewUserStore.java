/*
 * Binds an account. A PublicAction typed BindAccount carries a string map, which is sent
 * asynchronously to the bindingSmsVcode endpoint. On an HTTP 200 reply whose PublicRetCode body
 * has code 0, the store emits BindAccount with that body. Anything else, including a network
 * failure, emits BindAccount_Fail with an error string.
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

public class AddingNewUserStore extends Store {
    String tag = getClass().getName();

    @Override
    public void onAction(Action action) {
        if (action instanceof PublicAction) {
            String type = action.getType();
            Loger.i(tag, "-----ChatMsgStore:" + type);
            try {
                // An unknown type makes valueOf throw; the action is then dropped after the log
                // line above, with no store change.
                Event.valueOf(type);
            } catch (Exception e) {
                return;
            }
            PublicAction.PublicActionEntity info = (PublicAction.PublicActionEntity) action.getData();

            switch (Event.valueOf(type)) {
                case BindAccount:
                    // Uses the string map, which matches what PublicActionsCreator.sendMessageMap
                    // fills; an object map would be ignored here.
                    bindAccount(info.getMap(), type);
                    break;

            }
        }
    }

    private void bindAccount(Map<String, String> map, final String key) {
        HttpUtil.getInstance()
                .apiNews()
                .bindingSmsVcode(map)
                .enqueue(new Callback<PublicRetCode>() {
                    @Override
                    public void onResponse(Call<PublicRetCode> call, Response<PublicRetCode> response) {
                        Log.i(tag, "Vcode:" + response.code());
                        // This line logs on every response, including the failures checked below.
                        Log.i(tag, "------ Vcode-成功--------");
                        PublicRetCode bean = response.body();
                        // The return keeps a success from also emitting the fail key below. For
                        // example, HTTP 200 with code 0 stops here, while HTTP 200 with code 2
                        // falls through.
                        if (response.code() == 200 && bean != null && bean.getCode() == 0) {
                            emitStoreChange(key, bean);
                            return;
                        }
                        String failKey = Event.BindAccount_Fail.name();
                        emitStoreChange(failKey, ErrorUtil.getErrorStr(response));
                    }

                    @Override
                    public void onFailure(Call<PublicRetCode> call, Throwable e) {
                        Log.i(tag, "------ Vcode-失败--------");
                        String failKey = Event.BindAccount_Fail.name();
                        emitStoreChange(failKey, ErrorUtil.getErrorStr(e));
                    }
                });
    }

    /**
     * BindAccount is both the action type and the success key; BindAccount_Fail is only emitted.
     */
    public enum Event {
        BindAccount// 绑定账号
        , BindAccount_Fail,

    }


    @Override
    public StoreChangeEvent changeEvent(String type, Object data) {
        return new MainStoreEvent(type, data);
    }

    public class MainStoreEvent extends StoreChangeEvent {

        public MainStoreEvent(String type, Object object) {
            super(type, object);
        }
    }
}
