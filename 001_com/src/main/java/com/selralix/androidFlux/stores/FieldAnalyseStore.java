/*
 * Flux store for the FieldAnalyseList action: it reads placeId from the action's map, requests the
 * fish analysis for that place through Retrofit, and emits a store change. A reply with HTTP 200,
 * a body and body code 0 is emitted under the incoming type with the FishFieldAnalyseModel. Every
 * other reply, and any network failure, is emitted as FieldAnalyseList_Fail with ErrorUtil's error
 * string. Types outside FieldAnalyseEvent are dropped.
 */
package com.selralix.androidFlux.stores;

import com.selralix.abp.find.fishfield.model.FishFieldAnalyseModel;
import com.selralix.androidFlux.actions.Action;
import com.selralix.androidFlux.actions.PublicAction;
import com.selralix.network.HttpUtil;
import com.selralix.util.ErrorUtil;
import com.selralix.util.Loger;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FieldAnalyseStore extends Store {
    @Override
    public void onAction(Action action) {
        if (action instanceof PublicAction) {
            String operationType = action.getType();
            Loger.i("shenlong", "-----FieldAnalyseStore:" + operationType);
            try {
                // An unknown type makes valueOf throw, which ends handling here; this is how the
                // store skips actions for other stores.
                FieldAnalyseEvent.valueOf(operationType);
            } catch (Exception e) {
                return;
            }
            PublicAction.PublicActionEntity messageAction = (PublicAction.PublicActionEntity) action.getData();
            switch (FieldAnalyseEvent.valueOf(operationType)) {
                case FieldAnalyseList:
                    Map<String, String> map = messageAction.getMap();
                    placeFishAnalyse(map, operationType);
                    break;

            }

        }
    }

    private void placeFishAnalyse(Map<String,String> map,String key) {
        String placeId=map.get("placeId");
        // Only placeId is sent; any other entries in the map are not used by this request.
        Call<FishFieldAnalyseModel> call = HttpUtil.getInstance().apiOther().placeFishAnalyse(placeId);
        call.enqueue(new Callback<FishFieldAnalyseModel>() {
            @Override
            public void onResponse(Call<FishFieldAnalyseModel> call, Response<FishFieldAnalyseModel> response) {

                // The status and body null checks come before getCode(), so an empty body goes to
                // the fail branch rather than throwing.
                if (response.code() == 200 && response.body() != null && response.body().getCode() == 0) {
                    FishFieldAnalyseModel fishFieldModel= response.body();
                    // Listeners receive FieldAnalyseList with the analysis model, since key is the
                    // action type.
                    emitStoreChange(key, fishFieldModel);
                } else {
                    String failKey = FieldAnalyseEvent.FieldAnalyseList_Fail.name();
                    emitStoreChange(failKey, ErrorUtil.getErrorStr(response));
                }
            }
            @Override
            public void onFailure(Call<FishFieldAnalyseModel> call, Throwable t) {
                // Network errors share the fail type with bad replies; only the error string tells
                // them apart.
                String failKey = FieldAnalyseEvent.FieldAnalyseList_Fail.name();
                emitStoreChange(failKey, ErrorUtil.getErrorStr(t));
            }
        });
    }

    @Override
    public Store.StoreChangeEvent changeEvent(String operationType, Object object) {
        // Wraps every emitted type and payload in this store's own event class.
        return new MainStoreEvent(operationType, object);
    }
    public class MainStoreEvent extends Store.StoreChangeEvent {

        public MainStoreEvent(String operationType, Object object) {

            super(operationType, object);
        }


    }
    //for store callback operationtype
    public enum FieldAnalyseEvent {
        /**
         * The request type and its failure type; only the first is handled as an incoming action.
         */
        FieldAnalyseList,
        FieldAnalyseList_Fail,

    }
}
