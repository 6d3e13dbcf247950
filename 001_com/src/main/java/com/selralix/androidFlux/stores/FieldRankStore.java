/*
 * Loads a ranking of fishing places and reports the result as a store change event. onAction
 * matches the action type against FieldRankEvent, takes the object map from the action's
 * PublicActionEntity and sends FieldRankList to fishingPlaceRank. That method passes the whole map
 * to the API. Its callbacks emit FieldRankList with the FishFieldRankModel body, or
 * FieldRankList_Fail with an error string when the response is rejected or the call fails.
 */
package com.selralix.androidFlux.stores;

import android.util.Log;

import com.selralix.abp.find.fishfield.model.FishFieldRankModel;
import com.selralix.androidFlux.actions.Action;
import com.selralix.androidFlux.actions.PublicAction;
import com.selralix.network.HttpUtil;
import com.selralix.util.ErrorUtil;
import com.selralix.util.Loger;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FieldRankStore extends Store {



    @Override
    public void onAction(Action action) {

        if( action instanceof PublicAction ){
            String operation = action.getType();
            Loger.i("fishfield","-----FieldRankStore:"+operation);

            // actions this store does not handle are ignored
            try {
                // Unknown or null types throw here and the action is dropped. FieldRankList_Fail
                // passes the check but matches no case.
                FieldRankEvent.valueOf(operation);
            }catch (Exception e){
                return;
            }

            PublicAction.PublicActionEntity entity = (PublicAction.PublicActionEntity)action.getData();
            switch ( FieldRankEvent.valueOf(operation) ){

                case FieldRankList:
                    // The object map, not the string map, is read, so values need not be strings.
                    Map<String,Object> map=entity.getObjMap();
                    fishingPlaceRank(map,operation);
                    break;
            }


        }
    }



    public enum FieldRankEvent{
        FieldRankList,FieldRankList_Fail
    }

    private void  fishingPlaceRank(Map<String,Object> map , final String curOperation){

        Call<FishFieldRankModel> call = HttpUtil.getInstance().apiOther().fishingPlaceRank(map);
        call.enqueue(new Callback<FishFieldRankModel>() {
            @Override
            public void onResponse(Call<FishFieldRankModel> call, Response<FishFieldRankModel> response) {
                Log.i("fishfield","response.code():"+response.code());
                // Requires a body, HTTP 200 and body code 0. A 404 with no body, for example,
                // emits FieldRankList_Fail.
                if (response.body()!=null && response.code() == 200 && response.body().getCode()==0) {
                    FishFieldRankModel msgs = response.body();

                    emitStoreChange(curOperation,msgs);
                }else{
                    String eventType = FieldRankEvent.FieldRankList_Fail.name();
                    emitStoreChange(eventType,ErrorUtil.getErrorStr(response));
                }
            }

            @Override
            public void onFailure(Call<FishFieldRankModel> call, Throwable t) {

                String eventType = FieldRankEvent.FieldRankList_Fail.name();
                emitStoreChange(eventType,ErrorUtil.getErrorStr(t));

            }
        });
    }





    @Override
    public StoreChangeEvent changeEvent(String eventName, Object data) {
        return new MainStoreEvent(eventName,data);
    }


    /**
     * This is an inner class, so each event holds a reference to the store that created it.
     */
    public class MainStoreEvent extends StoreChangeEvent{

        public MainStoreEvent(String eventName, Object data) {
            super(eventName, data);
        }
    }

}
