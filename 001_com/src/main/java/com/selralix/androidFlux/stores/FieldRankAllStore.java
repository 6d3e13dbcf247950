/*
 * Requests a ranking for one fish species at one place and reports the result as a store change
 * event. onAction filters actions by FieldRankAllEvent, takes the string map from the action's
 * PublicActionEntity and sends FieldRankAllList to topThirtyForFishSpecies. That method reads
 * placeId and fishLatin and enqueues the matching API call. Its callbacks emit FieldRankAllList
 * with the FishFieldRankAllModel body on success, or FieldRankAllList_Fail with an error string
 * otherwise.
 */
package com.selralix.androidFlux.stores;

import android.util.Log;

import com.selralix.abp.find.fishfield.model.FishFieldRankAllModel;
import com.selralix.androidFlux.actions.Action;
import com.selralix.androidFlux.actions.PublicAction;
import com.selralix.network.HttpUtil;
import com.selralix.util.ErrorUtil;
import com.selralix.util.Loger;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FieldRankAllStore extends Store {



    @Override
    public void onAction(Action action) {

        if( action instanceof PublicAction ){
            String operation = action.getType();
            Loger.i("fishfield","-----FieldRankAllStore:"+operation);

            // actions this store does not handle are ignored
            try {
                // Types outside the enum, and a null type, throw and are ignored.
                // FieldRankAllList_Fail passes the check but has no case.
                FieldRankAllEvent.valueOf(operation);
            }catch (Exception e){
                return;
            }

            PublicAction.PublicActionEntity entity = (PublicAction.PublicActionEntity)action.getData();
            switch ( FieldRankAllEvent.valueOf(operation) ){

                case FieldRankAllList:
                    Map<String,String> map=entity.getMap();
                    topThirtyForFishSpecies(map,operation);
                    break;
            }


        }
    }



    public enum FieldRankAllEvent{
        FieldRankAllList,FieldRankAllList_Fail
    }


    private void topThirtyForFishSpecies(Map<String,String> map , final String curOperation){
        String placeId=map.get("placeId");
        // Only these two keys are read and any other entries in the map are ignored; a missing key
        // sends null.
        String fishLatin=map.get("fishLatin");

        Call<FishFieldRankAllModel> call = HttpUtil.getInstance().apiOther().topThirtyForFishSpecies(placeId,fishLatin);
        call.enqueue(new Callback<FishFieldRankAllModel>() {
            @Override
            public void onResponse(Call<FishFieldRankAllModel> call, Response<FishFieldRankAllModel> response) {
                Log.i("fishfield","response.code():"+response.code());
                // Success requires a body, HTTP 200 and body code 0. For instance, a 200 response
                // whose body code is 2 is reported as FieldRankAllList_Fail.
                if (response.body()!=null && response.code() == 200 && response.body().getCode()==0) {
                    FishFieldRankAllModel msgs = response.body();

                    emitStoreChange(curOperation,msgs);
                }else{
                    String eventType = FieldRankAllEvent.FieldRankAllList_Fail.name();
                    emitStoreChange(eventType,ErrorUtil.getErrorStr(response));
                }
            }

            @Override
            public void onFailure(Call<FishFieldRankAllModel> call, Throwable t) {
                String eventType = FieldRankAllEvent.FieldRankAllList_Fail.name();
                emitStoreChange(eventType,ErrorUtil.getErrorStr(t));
            }
        });
    }




    @Override
    public StoreChangeEvent changeEvent(String eventName, Object data) {
        // Wraps the event name and payload in this store's MainStoreEvent without changing them.
        return new MainStoreEvent(eventName,data);
    }


    public class MainStoreEvent extends StoreChangeEvent{

        public MainStoreEvent(String eventName, Object data) {
            super(eventName, data);
        }
    }

}
