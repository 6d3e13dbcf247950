/*
 * Handles the CommentZan action by sending its parameters to the storiesZanList endpoint through
 * Retrofit and broadcasting the result. onAction ignores any action whose type is not a
 * NewsZanEvent name, then switches on the constant's ordinal to pick the request method. The
 * callback in storiesZanList emits the whole reply model under the action type on success, or an
 * error string under CommentZan_Fail otherwise.
 */
package com.selralix.androidFlux.stores;

import android.util.Log;

import com.selralix.abp.news.magazine.model.CommentZanedModel;
import com.selralix.androidFlux.actions.Action;
import com.selralix.androidFlux.actions.PublicAction;
import com.selralix.network.HttpUtil;
import com.selralix.util.ErrorUtil;
import com.selralix.util.Loger;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewsZanStore extends Store {

    private String tag=this.getClass().getName();

    public enum NewsZanEvent{
        CommentZan,CommentZan_Fail
    }


    public class MainStoreEvent extends StoreChangeEvent {
        public MainStoreEvent(String type, Object data) {
            super(type, data);
        }
    }
    @Override
    public StoreChangeEvent changeEvent(String type, Object data) {
        return new MainStoreEvent(type, data);
    }

    @Override
    public void onAction(Action action) {
        if (action instanceof PublicAction) {
            String type=action.getType();
            Loger.i(tag,"-----NewsZanStore:"+type);
            // The lookup only validates the type; an unknown name throws and the action is skipped
            // without any event.
            try {
                NewsZanEvent.valueOf(type);
            }catch (Exception e){
                return;
            }
            PublicAction.PublicActionEntity actionData = (PublicAction.PublicActionEntity) action.getData();

            // Dispatch depends on declaration order: ordinal 0 is CommentZan, so inserting a
            // constant before it would send a different action to this request.
            int indext=NewsZanEvent.valueOf(type).ordinal();
            switch (indext)  {
                case 0:
                    storiesZanList(actionData.getObjMap(),type);
                    break;

                // CommentZan_Fail, ordinal 1, lands here, so a failure-typed action starts no
                // request.
                default:

                    break;
            }
        }
    }


    private void storiesZanList( Map<String, Object> map, final String key) {
        // Every entry is logged through toString, so the map is expected to hold only non-null
        // values.
        for (String keys:map.keySet()){
            Loger.i(tag,"key:"+keys+" values:"+map.get(keys).toString());
        }
        HttpUtil.getInstance().apiNews().storiesZanList(map)
                .enqueue(new Callback<CommentZanedModel>() {
                    @Override
                    public void onResponse(Call<CommentZanedModel> call, Response<CommentZanedModel> response) {
                        Log.i(tag,"response.code():"+response.code());

                        // The body null check runs before getCode, and success also needs a code
                        // of 0; anything else is reported as CommentZan_Fail.
                        if(response.code()==200&&response.body()!=null&&response.body().getCode()==0){
                            CommentZanedModel codeModel= response.body();
                            // Listeners receive the full CommentZanedModel, not just part of it.
                            emitStoreChange(key,codeModel);
                        }else {
                            String event = NewsZanEvent.CommentZan_Fail.name();
                            emitStoreChange(event, ErrorUtil.getErrorStr(response));
                        }
                    }

                    @Override
                    public void onFailure(Call<CommentZanedModel> call, Throwable t) {

                        String event = NewsZanEvent.CommentZan_Fail.name();
                        emitStoreChange(event, ErrorUtil.getErrorStr(t));
                    }
                });
    }


}
