/*
 * Turns a merchant search action into a network request and reports the outcome as a store change.
 * onAction takes the parameter map from the action's PublicActionEntity and passes it to
 * merchantSearch. merchantSearch sends it to getMerchantList through the shared HttpUtil API. Its
 * asynchronous callback emits either MerchantSearch with the response data or MerchantSearch_Fail
 * with an error string.
 */
package com.selralix.androidFlux.stores;

import android.util.Log;

import com.selralix.abp.find.merchant.model.Merchant;
import com.selralix.androidFlux.actions.Action;
import com.selralix.androidFlux.actions.PublicAction;
import com.selralix.network.HttpUtil;
import com.selralix.util.ErrorUtil;
import com.selralix.util.Loger;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Description: 商家社 Store
 */

public class MerchantSearchStore extends Store {
    /**
     * Runtime class name, used as the log tag here and inside the anonymous callback.
     */
    private String tag = this.getClass().getName();


    /**
     * Constant names double as incoming action types and outgoing event types; the switch starts a
     * request only for MerchantSearch, while MerchantSearch_Fail is emitted by the callback.
     */
    public enum Event {
        MerchantSearch,
        MerchantSearch_Fail
    }

    public MerchantSearchStore() {
    }

    @Override
    public void onAction(Action action) {
        Loger.i(tag, "onAction:");
        if (action instanceof PublicAction) {

            String operationType = action.getType();
            Loger.i(tag, "operationType:" + operationType);
            // valueOf throws for a null or unknown name, so an action meant for another store
            // returns here untouched; for example, type "MerchantList" is not a constant of this
            // Event and is dropped.
            try {

                //Hit Store if operationType belongs to this store
                Event.valueOf(operationType);
            } catch (Exception e) {
                return;
            }

            Loger.i(tag, "-----MerchantStore:"+ operationType);
            // The cast requires every PublicAction reaching this point to carry a
            // PublicActionEntity as its data.
            PublicAction.PublicActionEntity actionData =
                    (PublicAction.PublicActionEntity) action.getData();
            switch (Event.valueOf(operationType)) {
                case MerchantSearch:
                    merchantSearch(actionData.getObjMap(), operationType);
                    break;

            }
        }
    }


    private void merchantSearch(Map<String, Object> map, final String opType) {
        HttpUtil.getInstance().apiNews().getMerchantList(map).enqueue(new Callback<Merchant>() {
            @Override
            public void onResponse(Call<Merchant> call, Response<Merchant> response) {
                Log.i(tag, "merchantSearch:" + response.code());
                Merchant merchant = response.body();
                // Success needs HTTP 200, a body, server code 0 and non-null data; the body is
                // null-checked before getCode so a missing body cannot throw.
                if (merchant == null || response.code() != 200 ||
                        merchant.getCode() !=0 || merchant.getData()==null) {
                    String opTypeReply = Event.MerchantSearch_Fail.name();
                    emitStoreChange(opTypeReply, ErrorUtil.getErrorStr(response));
                } else {
                    Log.i(tag, "merchant.body.data():" + merchant.getData().toString());
                    // Subscribers get the data object under the original request type, not the
                    // Merchant wrapper.
                    emitStoreChange(opType, merchant.getData());
                }


            }

            @Override
            public void onFailure(Call<Merchant> call, Throwable t) {
                String opTypeReply = Event.MerchantSearch_Fail.name();
                emitStoreChange(opTypeReply, ErrorUtil.getErrorStr(t));
            }
        });

    }


    @Override
    public StoreChangeEvent changeEvent(String type, Object data) {
        // Wraps each emitted type and payload in this store's own event subclass.
        return new MainStoreEvent(type, data);
    }


    public class MainStoreEvent extends StoreChangeEvent {
        public MainStoreEvent(String type, Object data) {
            super(type, data);
        }
    }



}
