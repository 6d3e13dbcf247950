/*
 * Turns a NearUser action into an asynchronous request for nearby users and reports the outcome as
 * a store change event. onAction filters actions by matching their type against the Event names,
 * takes the request parameters from the action payload and passes them to getNearUser. Its
 * Retrofit callback emits the user list under the original type, or an error string under
 * NearUser_Fail.
 */
package com.selralix.androidFlux.stores;

import com.selralix.abp.message.chat.model.NearUser;
import com.selralix.androidFlux.actions.Action;
import com.selralix.androidFlux.actions.PublicAction;
import com.selralix.network.HttpUtil;
import com.selralix.util.ErrorUtil;
import com.selralix.util.Loger;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NearListStore extends Store {

    String tag=this.getClass().getName();

    public enum Event {
        NearUser, NearUser_Fail

    }

    @Override
    public void onAction(Action action) {
        if (action instanceof PublicAction) {
            String type=action.getType();
            Loger.i(tag,"-----ChatMsgStore:"+type);
            // valueOf throws for any type that is not an Event name, so such actions are dropped
            // here before the payload cast below.
            try {
                Event.valueOf(type);
            }catch (Exception e){
                return;
            }
            PublicAction.PublicActionEntity actionData = (PublicAction.PublicActionEntity) action.getData();
            // Only NearUser starts a request; an action typed NearUser_Fail passes the check above
            // but does nothing.
            if(Event.valueOf(type)==Event.NearUser){
                getNearUser(actionData.getObjMap(),type);
            }
        }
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


    private void getNearUser( Map<String, Object> map, final String key) {
        HttpUtil.getInstance().apiNews().NearUser(map)
                .enqueue(new Callback<NearUser.NearUserBean>() {
                    @Override
                    public void onResponse(Call<NearUser.NearUserBean> call, Response<NearUser.NearUserBean> response) {
                        Loger.i(tag,"csChange："+response.code());
                        // Success needs both HTTP 200 and a body code of 0; a 200 whose body code
                        // is non-zero falls to the failure branch.
                        if(response.code()==200&&response.body().getCode()==0){
                            // A successful reply with a null or empty list emits nothing, so
                            // listeners get neither data nor a failure event.
                            if(response.body().getData()!=null&&!response.body().getData().isEmpty()){
                                Loger.i(tag,"response.body().getData():"+response.body().getData().size());
                                emitStoreChange(key,response.body().getData());
                            }
                        }else {
                            String event=Event.NearUser_Fail.name();
                            emitStoreChange(event,ErrorUtil.getErrorStr(response));
                        }
                    }
                    @Override
                    public void onFailure(Call<NearUser.NearUserBean> call, Throwable t) {
                        String event = Event.NearUser_Fail.name();
                        emitStoreChange(event, ErrorUtil.getErrorStr(t));
                    }
                });
    }


}
