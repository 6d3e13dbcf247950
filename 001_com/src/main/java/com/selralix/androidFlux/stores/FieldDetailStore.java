/*
 * Runs two asynchronous requests for a single place, a detail lookup and a sign-in, and reports
 * each outcome as a store change event. onAction checks the action type against FieldDetailEvent
 * and reads the string map from the action's PublicActionEntity. It routes Fieldetails to
 * searchFishPlaceDetail and FieldSign to signIn. Each request emits its own operation name on
 * success. When the response is rejected or the call fails, it emits its own _Fail name with an
 * error string from ErrorUtil.
 */
package com.selralix.androidFlux.stores;

import android.util.Log;

import com.selralix.abp.find.fishfield.model.FishFieldDetailModel;
import com.selralix.abp.find.fishfield.model.SignRet;
import com.selralix.androidFlux.actions.Action;
import com.selralix.androidFlux.actions.PublicAction;
import com.selralix.network.HttpUtil;
import com.selralix.util.ErrorUtil;
import com.selralix.util.Loger;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FieldDetailStore extends Store {

    /**
     * Log tag shared by onAction and both request callbacks.
     */
    String tag="FieldDetailStore";

    @Override
    public void onAction(Action action) {

        if( action instanceof PublicAction ){
            String operation = action.getType();
            Loger.i(tag,"-----FieldDetailStore:"+operation);

            // actions this store does not handle are ignored
            try {
                // Unknown or null types throw here and are dropped. Names such as
                // FIELDDETAILS_ADDRESS or FieldSign_Fail pass the check but match no case below,
                // so they start no request.
                FieldDetailEvent.valueOf(operation);
            }catch (Exception e){
                return;
            }

            PublicAction.PublicActionEntity entity = (PublicAction.PublicActionEntity)action.getData();
            switch ( FieldDetailEvent.valueOf(operation) ){

                case Fieldetails:
                    Map<String,String> map=entity.getMap();
                    searchFishPlaceDetail(map,operation);
                    break;
                case FieldSign:
                    Map<String,String> mapSign=entity.getMap();
                    signIn(mapSign,operation);
                    break;

            }


        }
    }



    public enum FieldDetailEvent{
        /**
         * Only Fieldetails and FieldSign are acted on, and the callbacks emit the matching _Fail
         * constants. The FIELDDETAILS_ADDRESS pair is neither handled nor emitted in this class.
         */
        Fieldetails,FieldDetails_Fail,FIELDDETAILS_ADDRESS,FIELDDETAILS_ADDRESS_Fail,FieldSign,FieldSign_Fail
    }

    private void searchFishPlaceDetail(Map<String,String> map , final String curOperation){
        // Only "placeId" is read; if the key is absent, null goes to the API call.
        String placeId=map.get("placeId");
        Call<FishFieldDetailModel> call = HttpUtil.getInstance().apiOther().searchFishPlaceDetail(placeId);
        call.enqueue(new Callback<FishFieldDetailModel>() {
            @Override
            public void onResponse(Call<FishFieldDetailModel> call, Response<FishFieldDetailModel> response) {
                Log.i(tag,"详情 response.code():"+response.code());
                if (response.body()!=null && response.code() == 200  && response.body().getCode()==0) {
                    FishFieldDetailModel msgs = response.body();

                    emitStoreChange(curOperation,msgs);
                }else{
                    String eventType = FieldDetailEvent.FieldDetails_Fail.name();
                    emitStoreChange(eventType,ErrorUtil.getErrorStr(response));
                }
            }

            @Override
            public void onFailure(Call<FishFieldDetailModel> call, Throwable t) {
                String eventType = FieldDetailEvent.FieldDetails_Fail.name();
                emitStoreChange(eventType,ErrorUtil.getErrorStr(t));
            }
        });
    }

    private void signIn(Map<String,String> map , final String curOperation){
        // The whole map is forwarded to the API's signIn unchanged.
        Call<SignRet> call = HttpUtil.getInstance().apiOther().signIn(map);
        call.enqueue(new Callback<SignRet>() {
            @Override
            public void onResponse(Call<SignRet> call, Response<SignRet> response) {
                Log.i(tag,"签到:response.code():"+response.code());
                if (response.body()!=null && response.code() == 200  && response.body().getCode()==0) {
                   // Unlike the detail lookup, sign-in success carries only the place id from the
                   // response data rather than the whole SignRet body.
                   emitStoreChange(curOperation,response.body().getData().getPlaceid());
                }else{
                    String eventType = FieldDetailEvent.FieldSign_Fail.name();
                    emitStoreChange(eventType,ErrorUtil.getErrorStr(response));
                }
            }

            @Override
            public void onFailure(Call<SignRet> call, Throwable t) {
                Log.i(tag,"签到:失败");
                String eventType = FieldDetailEvent.FieldSign_Fail.name();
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
