/*
 * Loads a merchant list for a dispatched action and publishes the result as a store change.
 * onAction keeps only PublicActions whose type names a MerchantListEvent constant and reads their
 * parameter map. For MerchantList it hands the map to merchantList, which calls getMerchantList
 * through the shared HttpUtil API. The callback emits MerchantList with the response data on
 * success, or MerchantList_Fail with an error string on any failure.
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

public class MerchantStore extends Store {
    /**
     * Runtime class name, used as the log tag here and inside the callback.
     */
    private String tag = this.getClass().getName();


    /**
     * Names serve as both action and event type strings; of these, the switch acts only on
     * MerchantList.
     */
    public enum MerchantListEvent {
        MerchantList,
        MerchantList_Fail,
        MerchantMap,
        MerchantMap_Fail
    }

    public MerchantStore() {
    }

    @Override
    public void onAction(Action action) {
        Loger.i(tag, "onAction:");
        if (action instanceof PublicAction) {

            String operationType = action.getType();
            Loger.i(tag, "operationType:" + operationType);
            // valueOf throws on a null or unknown name, so types belonging to other stores end
            // processing here; for example, "MerchantSearch" is not a constant here and is
            // ignored.
            try {

                //Hit Store if operationType belongs to this store
                MerchantListEvent.valueOf(operationType);
            } catch (Exception e) {
                return;
            }

            Loger.i(tag, "-----MerchantStore:"+ operationType);
            // The cast requires the action's data to be a PublicActionEntity.
            PublicAction.PublicActionEntity actionData =
                    (PublicAction.PublicActionEntity) action.getData();
            switch (MerchantListEvent.valueOf(operationType)) {
                case MerchantList:

                    merchantList(actionData.getObjMap(), operationType);
                    break;

            }
        }
    }


    private void merchantList(Map<String, Object> map, final String opType) {
        HttpUtil.getInstance().apiNews().getMerchantList(map).enqueue(new Callback<Merchant>() {
            @Override
            public void onResponse(Call<Merchant> call, Response<Merchant> response) {
                Log.i(tag, "merchantList:" + response.code());
                Merchant merchant = response.body();
                // HTTP status is tested first, then the body for null before getCode is read; data
                // must also be non-null for success.
                if (response.code() != 200 || merchant == null ||
                        merchant.getCode() !=0 || merchant.getData()==null) {
                    String opTypeReply = MerchantListEvent.MerchantList_Fail.name();
                    emitStoreChange(opTypeReply, ErrorUtil.getErrorStr(response));
                } else {
                    Log.i(tag, "merchant.body.data():" + merchant.getData().toString());
                    // The payload is the data object, emitted under the incoming type, so
                    // subscribers match on "MerchantList".
                    emitStoreChange(opType, merchant.getData());
                }


            }

            @Override
            public void onFailure(Call<Merchant> call, Throwable t) {
                // Transport failures share the failure type used for bad responses, differing only
                // in the error string source.
                String opTypeReply = MerchantListEvent.MerchantList_Fail.name();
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
