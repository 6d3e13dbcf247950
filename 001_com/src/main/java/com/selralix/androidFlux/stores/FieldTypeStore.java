/*
 * Fetches one page of fish-species data for a place and reports the result as a store change
 * event. onAction matches the action type against FieldTypeEvent, takes the string map from the
 * action's PublicActionEntity and sends FieldTypeList to fishingPlaceFishSpecies. That method
 * reads placeId, offset and limit and enqueues the request. Its callbacks emit FieldTypeList with
 * the FishFieldTypeModel body, or FieldTypeList_Fail with an error string.
 */
package com.selralix.androidFlux.stores;

import android.util.Log;

import com.selralix.abp.find.fishfield.model.FishFieldTypeModel;
import com.selralix.androidFlux.actions.Action;
import com.selralix.androidFlux.actions.PublicAction;
import com.selralix.network.HttpUtil;
import com.selralix.util.ErrorUtil;
import com.selralix.util.Loger;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FieldTypeStore extends Store {


    @Override
    public void onAction(Action action) {

        if( action instanceof PublicAction ){
            String operation = action.getType();
            Loger.i("fishfield","-----FieldTypeStore:"+operation);

            // actions this store does not handle are ignored
            try {
                // An unknown or null type throws and returns here. FieldTypeList_Fail passes the
                // check but matches no case, so it starts nothing.
                FieldTypeEvent.valueOf(operation);
            }catch (Exception e){
                return;
            }

            PublicAction.PublicActionEntity entity = (PublicAction.PublicActionEntity)action.getData();
            switch ( FieldTypeEvent.valueOf(operation) ){

                case FieldTypeList:
                    Map<String,String> map=entity.getMap();
                    fishingPlaceFishSpecies(map,operation);
                    break;

            }


        }
    }


    public enum FieldTypeEvent{
        FieldTypeList,FieldTypeList_Fail
    }

    private void fishingPlaceFishSpecies(Map<String,String> map , final String curOperation){
        String placeId = map.get("placeId");
        // Offset and limit are forwarded as the strings the caller stored; a missing key sends
        // null.
        String offset = map.get("offset");
        String limit = map.get("limit");
        Call<FishFieldTypeModel> call = HttpUtil.getInstance().apiOther().fishingPlaceFishSpecies(placeId,offset,limit);
        call.enqueue(new Callback<FishFieldTypeModel>() {
            @Override
            public void onResponse(Call<FishFieldTypeModel> call, Response<FishFieldTypeModel> response) {
                Log.i("fishfield","response.code():"+response.code());
                // Body, HTTP 200 and body code 0 must all hold. A 200 reply with body code 1 emits
                // FieldTypeList_Fail with ErrorUtil's text for that response.
                if (response.body()!=null && response.code() == 200 && response.body().getCode()==0) {
                    FishFieldTypeModel msgs = response.body();

                    // The success event reuses the incoming operation name, so the result is
                    // emitted under the same name, FieldTypeList, as the action that asked for it.
                    emitStoreChange(curOperation,msgs);
                }else{
                    String eventType = FieldTypeEvent.FieldTypeList_Fail.name();
                    emitStoreChange(eventType,ErrorUtil.getErrorStr(response));
                }
            }

            @Override
            public void onFailure(Call<FishFieldTypeModel> call, Throwable t) {
                String eventType = FieldTypeEvent.FieldTypeList_Fail.name();
                emitStoreChange(eventType,ErrorUtil.getErrorStr(t));
            }
        });
    }





    @Override
    public StoreChangeEvent changeEvent(String eventName, Object data) {
        return new MainStoreEvent(eventName,data);
    }


    public class MainStoreEvent extends StoreChangeEvent{

        public MainStoreEvent(String eventName, Object data) {
            super(eventName, data);
        }
    }

}
