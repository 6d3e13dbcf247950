/*
 * Submits a merchant application. A PublicAction typed addMerchant carries an ApplyParamsModel as
 * its object, which Gson serializes to JSON and the client posts as the request body. The
 * asynchronous callback emits addMerchant with the PublicRetCode body when HTTP is 200 and the
 * body code is 0. Otherwise, or on a transport failure, it emits addMerchant_Fail with an error
 * string.
 */
package com.selralix.androidFlux.stores;

import android.util.Log;

import com.google.gson.Gson;
import com.selralix.abp.my.merchants.model.ApplyParamsModel;
import com.selralix.androidFlux.actions.Action;
import com.selralix.androidFlux.actions.PublicAction;
import com.selralix.network.HttpUtil;
import com.selralix.network.model.PublicRetCode;
import com.selralix.util.ErrorUtil;
import com.selralix.util.Loger;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ApplyMerStore extends Store {
    String tag = "ApplyMerAct";

    @Override
    public void onAction(Action action) {
        if (action instanceof PublicAction) {
            String type = action.getType();
            Loger.i(tag, "-----ChatMsgStore:" + type);
            try {
                Event.valueOf(type);
            } catch (Exception e) {
                return;
            }
            PublicAction.PublicActionEntity info = (PublicAction.PublicActionEntity) action.getData();

            switch (Event.valueOf(type)) {
                case addMerchant:
                    // The payload must be an ApplyParamsModel set through setObiect(obj); any
                    // other object type makes this cast throw ClassCastException.
                    addMerchant((ApplyParamsModel) info.getObject(), type);
                    break;

            }
        }
    }

    //提交申请
    private void addMerchant(ApplyParamsModel model, final String key) {
        // Gson writes the model's fields as a JSON object; a null model serializes to the text
        // null.
        String json = new Gson().toJson(model).toString();
        // The JSON is sent as a raw body with a UTF-8 JSON content type, rather than as a map like
        // the other stores send.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Loger.i(tag,"---addMerchant---json:"+json);
        HttpUtil.getInstance()
                .apiNews()
                .addMerchant(body)
                .enqueue(new Callback<PublicRetCode>() {
                    @Override
                    public void onResponse(Call<PublicRetCode> call, Response<PublicRetCode> response) {
                        Log.i(tag, "addMerchant code:" + response.code());
                        PublicRetCode bean = response.body();
                        // All three checks must pass; a null body or a nonzero code falls through
                        // to the fail key below.
                        if (response.code() == 200 && bean != null && bean.getCode() == 0) {
                            emitStoreChange(key, bean);
                            return;
                        }
                        String failKey = Event.addMerchant_Fail.name();
                        emitStoreChange(failKey, ErrorUtil.getErrorStr(response));
                    }

                    @Override
                    public void onFailure(Call<PublicRetCode> call, Throwable e) {
                        // Logs the throwable, then reports it under addMerchant_Fail as a string
                        // from ErrorUtil.
                        Log.i(tag, "Throwable :" + e.toString());

                        String failKey = Event.addMerchant_Fail.name();
                        emitStoreChange(failKey, ErrorUtil.getErrorStr(e));
                    }
                });
    }

    public enum Event {
        addMerchant,//提交申请
        addMerchant_Fail,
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
