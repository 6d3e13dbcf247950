/*
 * Flux store for the FieldApperaList action. It sends the action's whole map as the request to
 * searchFishPlaceComeUser through Retrofit and emits a store change. A reply with a body, HTTP 200
 * and body code 0 is emitted under the incoming type with the FishFieldFriendsModel. Anything
 * else, including a network failure, is emitted as FieldApperaList_Fail with an error string from
 * ErrorUtil. Types that are not in FieldApperaEvent are ignored.
 */
package com.selralix.androidFlux.stores;

import android.util.Log;

import com.selralix.abp.find.fishfield.model.FishFieldFriendsModel;
import com.selralix.androidFlux.actions.Action;
import com.selralix.androidFlux.actions.PublicAction;
import com.selralix.network.HttpUtil;
import com.selralix.util.ErrorUtil;
import com.selralix.util.Loger;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FieldApperaStore extends Store {
    @Override
    public void onAction(Action action) {
        if (action instanceof PublicAction) {
            String operationType = action.getType();
            Loger.i("shenlong", "-----FieldApperaStore:" + operationType);
            try {
                // valueOf throws for names outside the enum, so this check returns early for
                // actions meant for other stores.
                FieldApperaEvent.valueOf(operationType);
            } catch (Exception e) {
                return;
            }
            PublicAction.PublicActionEntity messageAction = (PublicAction.PublicActionEntity) action.getData();
            switch (FieldApperaEvent.valueOf(operationType)) {
                case FieldApperaList:
                    Map<String, String> map = messageAction.getMap();
                    searchFishPlaceComeUser(map, operationType);

                    break;

            }

        }
    }

    private void searchFishPlaceComeUser(Map<String,String> map,String key) {
        // The map is passed through unchanged, so every entry the caller put in it becomes a
        // request parameter.
        Call<FishFieldFriendsModel> call = HttpUtil.getInstance().apiOther().searchFishPlaceComeUser(map);
        call.enqueue(new Callback<FishFieldFriendsModel>() {
            @Override
            public void onResponse(Call<FishFieldFriendsModel> call, Response<FishFieldFriendsModel> response) {
                Log.i("shenlong", "response.code():" + response.code());
                // body is checked first, so getCode() is reached only when a body exists; HTTP 200
                // with code 1 still counts as a failure.
                if (response.body() != null &&  response.code() == 200 && response.body().getCode() == 0) {
                    FishFieldFriendsModel fishFieldModel= response.body();
                    // Emitted under the action type, FieldApperaList, with the friends model.
                    emitStoreChange(key, fishFieldModel);
                } else {
                    String failKey = FieldApperaEvent.FieldApperaList_Fail.name();
                    emitStoreChange(failKey, ErrorUtil.getErrorStr(response));
                }
            }
            @Override
            public void onFailure(Call<FishFieldFriendsModel> call, Throwable t) {
                String failKey = FieldApperaEvent.FieldApperaList_Fail.name();
                emitStoreChange(failKey, ErrorUtil.getErrorStr(t));
            }
        });
    }

    @Override
    public Store.StoreChangeEvent changeEvent(String operationType, Object object) {
        // Each emitted type and payload is wrapped in this store's own event class.
        return new MainStoreEvent(operationType, object);
    }
    public class MainStoreEvent extends Store.StoreChangeEvent {

        public MainStoreEvent(String operationType, Object object) {

            super(operationType, object);
        }


    }
    //for store callback operationtype
    public enum FieldApperaEvent {
        /**
         * The request type and its failure type; the failure name is only emitted, never
         * dispatched in.
         */
        FieldApperaList,
        FieldApperaList_Fail,

    }
}
