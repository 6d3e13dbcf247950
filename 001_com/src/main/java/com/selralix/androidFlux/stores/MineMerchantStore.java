/*
 * Loads the current user's merchant list and publishes it as a store change. onAction accepts only
 * PublicActions whose type names an Event constant and, for MineMerchantList, passes the action's
 * parameter map to mineMerchantList. That method calls getMineMerchantList through HttpUtil. The
 * callback emits MineMerchantList with a list payload, or MineMerchantList_Fail with an error
 * string.
 */
package com.selralix.androidFlux.stores;

import com.selralix.abp.find.merchant.model.Merchant;
import com.selralix.androidFlux.actions.Action;
import com.selralix.androidFlux.actions.PublicAction;
import com.selralix.network.HttpUtil;
import com.selralix.util.ErrorUtil;
import com.selralix.util.Loger;

import java.util.ArrayList;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Description: 商家社 Store
 */

public class MineMerchantStore extends Store {
    /**
     * Runtime class name, used as the log tag.
     */
    private String tag = this.getClass().getName();


    /**
     * Names double as action and event types; the switch starts a request only for
     * MineMerchantList.
     */
    public enum Event {
        MineMerchantList,
        MineMerchantList_Fail
    }

    public MineMerchantStore() {
    }

    @Override
    public void onAction(Action action) {
        Loger.i(tag, "onAction:");
        if (action instanceof PublicAction) {

            String operationType = action.getType();
            Loger.i(tag, "operationType:" + operationType);
            // valueOf throws on a null or unknown type, so actions aimed at other stores return
            // here without effect.
            try {

                //Hit Store if operationType belongs to this store
                Event.valueOf(operationType);
            } catch (Exception e) {
                return;
            }

            Loger.i(tag, "-----MerchantStore:"+ operationType);
            // The cast requires the action's data to be a PublicActionEntity.
            PublicAction.PublicActionEntity actionData =
                    (PublicAction.PublicActionEntity) action.getData();
            switch (Event.valueOf(operationType)) {
                case MineMerchantList:
                    mineMerchantList(actionData.getObjMap(), operationType);
                    break;

            }
        }
    }


    private void mineMerchantList(Map<String, Object> map, final String opType) {
        HttpUtil.getInstance().apiNews().getMineMerchantList(map).enqueue(new Callback<Merchant>() {
            @Override
            public void onResponse(Call<Merchant> call, Response<Merchant> response) {
                Merchant merchant = response.body();
                // The HTTP status, a missing body and the server code decide failure.
                if (response.code() != 200 || merchant == null ||
                        merchant.getCode() !=0) {
                    String opTypeReply = Event.MineMerchantList_Fail.name();
                    emitStoreChange(opTypeReply, ErrorUtil.getErrorStr(response));
                } else {
                    // Null data counts as success with nothing in it: subscribers receive an empty
                    // ArrayList instead of a failure, so an empty merchant list still renders as a
                    // normal result.
                    if(merchant.getData()!=null){
                        emitStoreChange(opType, merchant.getData());
                    }else{
                        emitStoreChange(opType, new ArrayList<>());
                    }
                }
            }
            @Override
            public void onFailure(Call<Merchant> call, Throwable t) {
                // Network or parsing errors reach this callback and emit the same failure type as
                // a rejected response, with the Throwable's error string.
                String opTypeReply = Event.MineMerchantList_Fail.name();
                emitStoreChange(opTypeReply, ErrorUtil.getErrorStr(t));
            }
        });

    }


    @Override
    public StoreChangeEvent changeEvent(String type, Object data) {
        // Wraps each emitted type and payload in this store's event subclass.
        return new MainStoreEvent(type, data);
    }


    public class MainStoreEvent extends StoreChangeEvent {
        public MainStoreEvent(String type, Object data) {
            super(type, data);
        }
    }



}
