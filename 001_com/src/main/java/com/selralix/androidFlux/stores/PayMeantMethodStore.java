/*
 * Requests a budget discount. onAction checks the action type against Event and, for getDiscount,
 * sends the entity's object map to the budgetdiscount endpoint. The callback emits the
 * BudgetdiscountBean under the action type on success, or getDiscountFail with an error string
 * otherwise.
 */
package com.selralix.androidFlux.stores;

import com.selralix.abp.my.generalize.payment.model.BudgetdiscountBean;
import com.selralix.androidFlux.actions.Action;
import com.selralix.androidFlux.actions.PublicAction;
import com.selralix.network.HttpUtil;
import com.selralix.util.ErrorUtil;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PayMeantMethodStore extends Store {
    String tag = getClass().getName();

    public enum Event {
        getDiscount, getDiscountFail,

    }

    @Override
    public void onAction(Action action) {
        if (action instanceof PublicAction) {
            String type = action.getType();
            try {
                // A type that names no Event constant, or a null type, throws here and the action
                // is ignored; getDiscountFail passes this check but has no case below.
                Event.valueOf(type);
            } catch (Exception e) {
                return;
            }
            PublicAction.PublicActionEntity entity = (PublicAction.PublicActionEntity) action.getData();
            switch (Event.valueOf(type)) {
                case getDiscount:
                    getDiscount(type, entity.getObjMap());
            }
        }
    }

    /**
     * actionId is the key emitted on success, and the map is passed to budgetdiscount unchanged.
     */
    public void getDiscount(final String actionId, Map<String, Object> map) {

        HttpUtil.getInstance().apiNews().budgetdiscount(map).enqueue(new Callback<BudgetdiscountBean>() {
            @Override
            public void onResponse(Call<BudgetdiscountBean> call, Response<BudgetdiscountBean> response) {
                // Three separate checks each emit getDiscountFail with an error string from the
                // response: a non-200 status, a null body, and a nonzero application code; only a
                // 200 reply whose body has code 0 reaches the success emit. Example: 200 with code
                // 3 fails at the third check.
                if (response.code() != 200) {
                    emitStoreChange(Event.getDiscountFail.name(), ErrorUtil.getErrorStr(response));
                    return;
                }
                BudgetdiscountBean model = response.body();
                if (model == null) {
                    emitStoreChange(Event.getDiscountFail.name(), ErrorUtil.getErrorStr(response));
                    return;
                }
                if (model.getCode() != 0) {
                    emitStoreChange(Event.getDiscountFail.name(), ErrorUtil.getErrorStr(response));
                    return;
                }
                emitStoreChange(actionId, response.body());
            }
            @Override
            public void onFailure(Call<BudgetdiscountBean> call, Throwable t) {
                emitStoreChange(Event.getDiscountFail.name(), ErrorUtil.getErrorStr(t));
            }
        });

    }

    public static class MainStoreEvent extends StoreChangeEvent {

        public MainStoreEvent(String type, Object bundle) {
            super(type, bundle);
        }
    }

    @Override
    public StoreChangeEvent changeEvent(String type, Object bundle) {
        return new PayMeantMethodStore.MainStoreEvent(type, bundle);
    }

}
