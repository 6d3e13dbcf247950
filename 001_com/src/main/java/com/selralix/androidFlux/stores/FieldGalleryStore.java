/*
 * Fetches one page of photos for a place and reports the result as a store change event. onAction
 * accepts only actions whose type names a FieldGalleryEvent constant, takes the string map from
 * the action's PublicActionEntity and passes FieldGalleryList requests to searchFishPlaceComeUser.
 * That method reads placeId, offset and limit from the map and enqueues searchFishPlacePhoto. Its
 * callbacks emit FieldGalleryList with the FishFieldGalleryModel body, or FieldGalleryList_Fail
 * with an error string.
 */
package com.selralix.androidFlux.stores;

import android.util.Log;

import com.selralix.abp.find.fishfield.model.FishFieldGalleryModel;
import com.selralix.androidFlux.actions.Action;
import com.selralix.androidFlux.actions.PublicAction;
import com.selralix.network.HttpUtil;
import com.selralix.util.ErrorUtil;
import com.selralix.util.Loger;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FieldGalleryStore extends Store {



    @Override
    public void onAction(Action action) {

        if( action instanceof PublicAction ){
            String operation = action.getType();
            Loger.i("fishfield","-----FieldGalleryStore:"+operation);

            // actions this store does not handle are ignored
            try {
                // An unknown or null type throws and the action is dropped. FieldGalleryList_Fail
                // passes the check but matches no case, so it triggers nothing.
                FieldGalleryEvent.valueOf(operation);
            }catch (Exception e){
                return;
            }

            PublicAction.PublicActionEntity entity = (PublicAction.PublicActionEntity)action.getData();
            switch ( FieldGalleryEvent.valueOf(operation) ){

                case FieldGalleryList:
                    Map<String,String> map=entity.getMap();
                    searchFishPlaceComeUser(map,operation);
                    break;
            }


        }
    }



    public enum FieldGalleryEvent{
        FieldGalleryList,FieldGalleryList_Fail
    }

    private void searchFishPlaceComeUser(Map<String,String> map , final String curOperation){
        String placeId=map.get("placeId");
        // Paging values stay strings as the caller put them; a missing key passes null to the API.
        String offset=map.get("offset");
        String limit=map.get("limit");

        Call<FishFieldGalleryModel> call = HttpUtil.getInstance().apiOther().searchFishPlacePhoto(placeId,offset,limit);
        call.enqueue(new Callback<FishFieldGalleryModel>() {
            @Override
            public void onResponse(Call<FishFieldGalleryModel> call, Response<FishFieldGalleryModel> response) {
                Log.i("fishfield","response.code():"+response.code());
                // A parsed body, HTTP 200 and body code 0 are all required. Any other combination,
                // such as HTTP 500, emits FieldGalleryList_Fail with ErrorUtil's text for the
                // response.
                if (response.body()!=null && response.code() == 200  && response.body().getCode()==0) {
                    FishFieldGalleryModel msgs = response.body();

                    emitStoreChange(curOperation,msgs);
                }else{
                    String eventType = FieldGalleryEvent.FieldGalleryList_Fail.name();
                    emitStoreChange(eventType,ErrorUtil.getErrorStr(response));
                }
            }

            @Override
            public void onFailure(Call<FishFieldGalleryModel> call, Throwable t) {
                String eventType = FieldGalleryEvent.FieldGalleryList_Fail.name();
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
