/*
 * Fetches budget discount data. onAction accepts a PublicAction whose type names an Event constant
 * and, for getDiscount, passes the entity's object map to getDiscount. getDiscount calls
 * budgetdiscount on the user API asynchronously. It emits getDiscount with the BudgetdiscountBean
 * on success, or getDiscountFail with a text payload otherwise. changeEvent wraps each emitted
 * name and payload in MainStoreEvent.
 */
package com.selralix.androidFlux.stores;

import com.selralix.abp.my.generalize.payment.model.BudgetdiscountBean;
import com.selralix.androidFlux.actions.Action;
import com.selralix.androidFlux.actions.PublicAction;
import com.selralix.network.HttpUtil;
import com.selralix.util.ErrorUtil;
import com.selralix.util.Loger;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PayMentMenthodStore extends Store {

    @Override
    public StoreChangeEvent changeEvent(String event_name, Object result) {
        return new MainStoreEvent(event_name,result);
    }


    String tag=getClass().getName();
    @Override
    public void onAction(Action action) {
        if (action instanceof PublicAction){
            String operationType = action.getType();
            Loger.i(tag,"-----ChatMsgStore:"+operationType);

            // valueOf throws for unknown or null types, so handling stops here before the entity
            // cast.
            try {
                Event.valueOf(operationType);
            } catch (Exception e) {
                return;
            }
            PublicAction.PublicActionEntity entity=(PublicAction.PublicActionEntity)action.getData();
            switch (Event.valueOf(operationType)){

                case getDiscount:
                    getDiscount(operationType,entity.getObjMap());
                    break;
                default:
                    break;
            }

        }
    }

    /**
     * Being public, this can also be called directly; operationType is echoed back as the success
     * event name.
     */
    public void getDiscount(final String operationType, Map<String, Object> objectMap){
        Call<BudgetdiscountBean> call = HttpUtil.getInstance().apiUser().budgetdiscount(objectMap);

        call.enqueue(new Callback<BudgetdiscountBean>() {
            @Override
            public void onResponse(Call<BudgetdiscountBean> call, Response<BudgetdiscountBean> response) {
                // The outer test checks the body and its code, and the inner one adds HTTP 200.
                // For example, body code 0 with status 200 emits success, while body code 0 with
                // any other 2xx status reaches the inner else with ErrorUtil's text.
                if(response.body() != null && response.body().getCode() == 0){
                    Loger.i(tag,"onResponse success");
                    if (response.code()== 200&&response.body()!=null&&response.body().getCode()== 0){
                        emitStoreChange(operationType, response.body());
                    }else {
                        Loger.i(tag,"code != ResponseCode.OK");
                        String _operationType= Event.getDiscountFail.name();
                        emitStoreChange(_operationType, ErrorUtil.getErrorStr(response));
                    }
                }else {
                    String _operationType= Event.getDiscountFail.name();
                    // When a body exists but its code is not 0, the payload is the body's toString
                    // rather than ErrorUtil's text. With no body, ErrorUtil describes the
                    // response.
                    emitStoreChange(_operationType, response.body() != null ? response.body().toString() : ErrorUtil.getErrorStr(response));
                }
            }

            @Override
            public void onFailure(Call<BudgetdiscountBean> call, Throwable t) {
                String _operationType= Event.getDiscountFail.name();
                // Transport and conversion errors emit getDiscountFail with ErrorUtil's text for
                // the throwable.
                emitStoreChange(_operationType, ErrorUtil.getErrorStr(t));
            }
        });
    }

    public enum Event {
        getDiscount,getDiscountFail
    }

    public class MainStoreEvent extends StoreChangeEvent {
        public MainStoreEvent(String eventName, Object object) {
            super(eventName, object);
        }
    }
}
