/*
 * Runs the tag query for two screens: TagesQuery_Home and TagesQuery_More actions both send the
 * action's map to the same tagsQuery call, and the action type only decides which event name the
 * result carries. Success emits the body's data under the incoming type; failures emit the
 * matching _Fail name.
 */
package com.selralix.androidFlux.stores;

import android.util.Log;

import com.selralix.abp.find.areaquery.model.TagsQueryBean;
import com.selralix.androidFlux.actions.Action;
import com.selralix.androidFlux.actions.PublicAction;
import com.selralix.network.HttpUtil;
import com.selralix.util.ErrorUtil;
import com.selralix.util.Loger;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TagesQueryStore extends Store {



    String tag = this.getClass().getName();

    public enum Event {
        TagesQuery_Home,
        TagesQuery_Home_Fail,

        TagesQuery_More,
        TagesQuery_More_Fail
    }

    @Override
    public StoreChangeEvent changeEvent(String type, Object data) {
        return new MainStoreEvent(type, data);
    }

    public class MainStoreEvent extends Store.StoreChangeEvent {
        public MainStoreEvent(String type, Object data) {
            super(type, data);
        }
    }

    @Override
    public void onAction(Action action) {
        if (action instanceof PublicAction) {
            String type = action.getType();
            Loger.i(tag, "-----ChatMsgStore:" + type);
            try {
                Event.valueOf(type);
            } catch (Exception e) {
                return;
            }
            PublicAction.PublicActionEntity data = (PublicAction.PublicActionEntity) action.getData();
            // Both cases call tagesQueryHome with the same arguments; type is passed along so the
            // callback can label the result.
            switch (Event.valueOf(type)) {
                case TagesQuery_Home:
                    tagesQueryHome(type,data.getObjMap());
                    break;
                case TagesQuery_More:
                    tagesQueryHome(type,data.getObjMap());
                    break;
            }
        }
    }

    private void tagesQueryHome(final String type, Map<String, Object> map) {
        Call<TagsQueryBean> call = HttpUtil.getInstance().apiNews().tagsQuery(map);
        call.enqueue(new Callback<TagsQueryBean>() {
            @Override
            public void onResponse(Call<TagsQueryBean> call, Response<TagsQueryBean> response) {
                Log.i(tag, "--tagesQueryHome:" + response.code());
                // Success needs HTTP 200, a non-null body and body code 0, and only getData is
                // emitted, not the whole body.
                if (response.code() == 200 && response.body() != null && response.body().getCode() == 0) {
                    emitStoreChange(type,response.body().getData());
                }else{
                    // The failure type follows the request type: for example, a More request
                    // answered with HTTP 500 emits TagesQuery_More_Fail with the response's error
                    // string.
                    if(Event.valueOf(type)==Event.TagesQuery_Home){
                        emitStoreChange(Event.TagesQuery_Home_Fail.name(), ErrorUtil.getErrorStr(response));
                    }else{
                        emitStoreChange(Event.TagesQuery_More_Fail.name(), ErrorUtil.getErrorStr(response));
                    }

                }
            }

            @Override
            public void onFailure(Call<TagsQueryBean> call, Throwable t) {
                // Transport errors and exceptions use the same mapping, with the message built
                // from the Throwable.
                if(Event.valueOf(type)==Event.TagesQuery_Home){
                    emitStoreChange(Event.TagesQuery_Home_Fail.name(), ErrorUtil.getErrorStr(t));
                }else{
                    emitStoreChange(Event.TagesQuery_More_Fail.name(), ErrorUtil.getErrorStr(t));
                }
            }
        });
    }
}
