/*
 * Saves the user's unit settings. onAction accepts a PublicAction whose type is an Event name and,
 * for UnitSet, passes the entity's object map to unitSet. unitSet posts that map through the
 * message API's updateMySetting call asynchronously. It then emits UnitSet with the returned
 * PublicRetCode on success, or UnitSet_Fail with an error string otherwise. changeEvent wraps each
 * emitted name and payload in MainStoreEvent.
 */
package com.selralix.androidFlux.stores;

import com.selralix.androidFlux.actions.Action;
import com.selralix.androidFlux.actions.PublicAction;
import com.selralix.network.HttpUtil;
import com.selralix.network.model.PublicRetCode;
import com.selralix.util.ErrorUtil;
import com.selralix.util.Loger;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MineUnitSetStore extends Store {


    @Override
    public StoreChangeEvent changeEvent(String event_name, Object result) {
        return new MainStoreEvent(event_name,result);
    }

    private String tag=getClass().getName();
    @Override
    public void onAction(Action action) {
        if (action instanceof PublicAction){

            String operationType = action.getType();
            // valueOf rejects unknown or null types by throwing, which ends handling before the
            // entity cast.
            try {
                Event.valueOf(operationType);
            } catch (Exception e) {
                return;
            }
            Loger.i(tag,"-----UnitSet:"+operationType);

            PublicAction.PublicActionEntity entity=(PublicAction.PublicActionEntity)action.getData();


            switch (Event.valueOf(operationType)){
                case UnitSet:
                    Loger.i(tag,"onAction UnitSet");
                    unitSet(entity.getObjMap(),operationType);
                    break;
                // UnitSet_Fail also passes the check but returns here without sending a request.
                default:
                    return;
            }

        }
    }
    private void unitSet(Map<String, Object> objectMap, final String operationType) {
        Loger.i(tag,"action UnitSet");

        Call<PublicRetCode> call = HttpUtil.getInstance().apiMessage().updateMySetting(objectMap);
        call.enqueue(new Callback<PublicRetCode>() {
            @Override
            public void onResponse(Call<PublicRetCode> call, Response<PublicRetCode> response) {
                Loger.i(tag,"UnitSet.code():"+response.code());
                PublicRetCode publicRetCode=response.body();
                // Success requires HTTP 200, a body and body code 0. For example, HTTP 200 with
                // code 2 emits UnitSet_Fail carrying ErrorUtil's text for the response.
                if (response.code()==200&&response.body()!=null&& publicRetCode.getCode()==0){
                    // The success payload is the whole PublicRetCode, emitted under the incoming
                    // type name.
                    emitStoreChange(operationType,publicRetCode);
                }else {
                    String _operationType= Event.UnitSet_Fail.name();
                    emitStoreChange(_operationType, ErrorUtil.getErrorStr(response));
                }
            }

            @Override
            public void onFailure(Call<PublicRetCode> call, Throwable t) {
                // Network and conversion errors arrive here and are reported under the same
                // UnitSet_Fail name as rejected responses.
                Loger.i(tag,"fail:"+ErrorUtil.getErrorStr(t));
                String _operationType= Event.UnitSet_Fail.name();
                emitStoreChange(_operationType, ErrorUtil.getErrorStr(t));
            }
        });


    }

    public enum Event {
        UnitSet,UnitSet_Fail
    }

    public class MainStoreEvent extends StoreChangeEvent {
        public MainStoreEvent(String eventName, Object object) {
            super(eventName, object);
        }
    }
}
