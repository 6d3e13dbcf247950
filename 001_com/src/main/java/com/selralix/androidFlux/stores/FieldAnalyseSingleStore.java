/*
 * Flux store for the FieldAnalyseSingle action. It takes placeId and fishLatin from the action's
 * map, requests the single-fish analysis for that place through Retrofit, and emits the result as
 * a store change. A good reply is emitted under the incoming action type with the
 * FishFieldAnalyseModel. An HTTP error, empty body, nonzero body code or network failure is
 * emitted as FieldAnalyseSingle_Fail with an error string from ErrorUtil. Action types that are
 * not in FieldAnalyseSingleEvent are ignored.
 */
package com.selralix.androidFlux.stores;

import android.util.Log;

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

public class FieldAnalyseSingleStore extends Store {
    @Override
    public void onAction(Action action) {
        if (action instanceof PublicAction) {
            String operationType = action.getType();
            Loger.i("shenlong", "-----FieldAnalyseSingleStore:" + operationType);
            try {
                // valueOf throws for a name this enum lacks, so actions meant for other stores
                // return here; FieldAnalyseSingle_Fail passes this check but matches no case
                // below.
                FieldAnalyseSingleEvent.valueOf(operationType);
            } catch (Exception e) {
                return;
            }
            PublicAction.PublicActionEntity messageAction = (PublicAction.PublicActionEntity) action.getData();
            switch (FieldAnalyseSingleEvent.valueOf(operationType)) {
                case FieldAnalyseSingle:
                    Map<String, String> map = messageAction.getMap();
                    placeSingleFishAnalyse(map, operationType);
                    break;

            }

        }
    }

    private void placeSingleFishAnalyse(Map<String,String> map,String key) {
        String placeId=map.get("placeId");
        String fishLatin=map.get("fishLatin");
        // A key missing from the map reaches the API call as null.
        Call<FishFieldAnalyseModel> call = HttpUtil.getInstance().apiOther().placeSingleFishAnalyse(placeId,fishLatin);
        call.enqueue(new Callback<FishFieldAnalyseModel>() {
            @Override
            public void onResponse(Call<FishFieldAnalyseModel> call, Response<FishFieldAnalyseModel> response) {
                Log.i("shenlong", "response.code():" + response.code());
                // Success needs all three conditions: HTTP 200, a body, and body code 0; for
                // example HTTP 200 with body code 1 goes to the fail branch.
                if (response.code() == 200 && response.body() != null && response.body().getCode() == 0) {
                    FishFieldAnalyseModel fishFieldModel= response.body();
                    // key is the action type, so listeners receive FieldAnalyseSingle with the
                    // model on success.
                    emitStoreChange(key, fishFieldModel);
                } else {
                    String failKey = FieldAnalyseSingleEvent.FieldAnalyseSingle_Fail.name();
                    emitStoreChange(failKey, ErrorUtil.getErrorStr(response));
                }
            }
            @Override
            public void onFailure(Call<FishFieldAnalyseModel> call, Throwable t) {
                String failKey = FieldAnalyseSingleEvent.FieldAnalyseSingle_Fail.name();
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
    public enum FieldAnalyseSingleEvent {
        /**
         * The request type and its failure type; the failure name is only emitted, never handled
         * as an incoming action.
         */
        FieldAnalyseSingle,
        FieldAnalyseSingle_Fail,

    }
}
