/*
 * Searches fishing fields by name over Retrofit and reports the matching list as a store change.
 * onAction accepts FieldSearchLists, and searchByName reads the name from the action's map and
 * enqueues the request. The callback emits the FishListModel under FieldSearchLists, or an error
 * string under FieldSearchLists_Fail.
 */
package com.selralix.androidFlux.stores;

import android.util.Log;

import com.selralix.abp.find.fishfield.model.FishListModel;
import com.selralix.androidFlux.actions.Action;
import com.selralix.androidFlux.actions.PublicAction;
import com.selralix.network.HttpUtil;
import com.selralix.util.ErrorUtil;
import com.selralix.util.Loger;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FieldSearchStore extends Store{
    @Override
    public void onAction(Action action) {
        if (action instanceof PublicAction) {
            String type = action.getType();
            Loger.i("fieldlog","-----FieldSearchStore:"+type);
            try{
                FieldSearchEvent.valueOf(type);
            } catch (Exception e){
                return;
            }
            PublicAction.PublicActionEntity data = (PublicAction.PublicActionEntity) action.getData();
            switch (FieldSearchEvent.valueOf(type)) {
                case FieldSearchLists:
                    searchByName(data.getMap(),type);
                    break;

            }
        }
    }

    private void searchByName(Map<String,String> map, final String type) {
        // Only the name entry is used; if it is absent, null is passed to searchByName as the
        // query.
        String name = map.get("name");
        HttpUtil.getInstance().apiNews().searchByName(name).enqueue(new Callback<FishListModel>() {

            @Override
            public void onResponse(Call<FishListModel> call, Response<FishListModel> response) {
                Log.i("fieldlog", "response.code():" + response.code());
                // Success needs a non-null body, HTTP 200 and a body code of 0. For example, HTTP
                // 200 with body code 1 emits the fail event with text from ErrorUtil.
                if (response.body()!= null && response.code() == 200&&response.body().getCode() == 0) {
                    FishListModel retJSON = response.body();
                    emitStoreChange(type,retJSON);
                }else{
                    String event = FieldSearchEvent.FieldSearchLists_Fail.name();
                    String errorStr = ErrorUtil.getErrorStr(response);
                    emitStoreChange(event, errorStr);
                }
            }

            @Override
            public void onFailure(Call<FishListModel> call, Throwable t) {
                String event = FieldSearchEvent.FieldSearchLists_Fail.name();
                String errorStr = ErrorUtil.getErrorStr(t);
                emitStoreChange(event, errorStr);
            }
        });
    }

    @Override
    public StoreChangeEvent changeEvent(String event, Object object) {
        return new MainStoreEvent(event,object);
    }

    /**
     * FieldSearchLists is both the accepted action type and the success event name;
     * FieldSearchLists_Fail is only emitted.
     */
    public enum FieldSearchEvent{
        FieldSearchLists,
        FieldSearchLists_Fail
    }

    public class MainStoreEvent extends StoreChangeEvent {
        public MainStoreEvent(String event, Object object) {
            super(event, object);
        }
    }
}
