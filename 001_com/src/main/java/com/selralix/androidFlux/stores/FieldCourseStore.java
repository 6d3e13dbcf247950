/*
 * Turns a FieldCourse action into an asynchronous history search and reports the outcome as a
 * store change event. onAction matches the action type against FieldCourseEvent, takes the object
 * map from the action's PublicActionEntity and passes it to searchFishPlaceHistory, which enqueues
 * the request. When the request finishes, one callback emits either the original operation name
 * with the FishFieldCourseModel body or FieldCourse_Fail with an error string.
 */
package com.selralix.androidFlux.stores;

import android.util.Log;

import com.selralix.abp.find.fishfield.model.FishFieldCourseModel;
import com.selralix.androidFlux.actions.Action;
import com.selralix.androidFlux.actions.PublicAction;
import com.selralix.network.HttpUtil;
import com.selralix.util.ErrorUtil;
import com.selralix.util.Loger;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FieldCourseStore extends Store {



    @Override
    public void onAction(Action action) {

        if( action instanceof PublicAction ){
            String operation = action.getType();
            Loger.i("fishfield","-----FieldCourseStore:"+operation);

            // actions this store does not handle are ignored
            try {
                // valueOf throws for any name outside the enum and for a null type, so an action
                // of type "Login" returns here. FieldCourse_Fail passes this check but matches no
                // case below, so it starts nothing.
                FieldCourseEvent.valueOf(operation);
            }catch (Exception e){
                return;
            }

            PublicAction.PublicActionEntity entity = (PublicAction.PublicActionEntity)action.getData();
            switch ( FieldCourseEvent.valueOf(operation) ){

                case FieldCourse:
                    Map<String,Object> map=entity.getObjMap();
                    searchFishPlaceHistory(map,operation);
                    break;
            }


        }
    }



    /**
     * FieldCourse names both the incoming action and the success event; FieldCourse_Fail is only
     * emitted, never acted on.
     */
    public enum FieldCourseEvent{
        FieldCourse,FieldCourse_Fail
    }

    private void  searchFishPlaceHistory(Map<String,Object> map , final String curOperation){

        Call<FishFieldCourseModel> call = HttpUtil.getInstance().apiOther().searchFishPlaceHistory(map);
        call.enqueue(new Callback<FishFieldCourseModel>() {
            @Override
            public void onResponse(Call<FishFieldCourseModel> call, Response<FishFieldCourseModel> response) {
                Log.i("fishfield","response.code():"+response.code());
                // Success needs all three: a parsed body, HTTP 200 and a body code of 0. For
                // example, HTTP 200 with body code 1 falls through to FieldCourse_Fail.
                if (response.body()!=null && response.code() == 200 && response.body().getCode()==0) {
                    FishFieldCourseModel msgs = response.body();

                    emitStoreChange(curOperation,msgs);
                }else{
                    String eventType = FieldCourseEvent.FieldCourse_Fail.name();
                    emitStoreChange(eventType,ErrorUtil.getErrorStr(response));
                }
            }

            @Override
            public void onFailure(Call<FishFieldCourseModel> call, Throwable t) {

                String eventType = FieldCourseEvent.FieldCourse_Fail.name();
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
