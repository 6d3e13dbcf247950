/*
 * Submits a report. A PublicAction typed AddReport carries an object map, which is posted
 * asynchronously through the HTTP client. The Retrofit callback emits a store change keyed
 * AddReport with the AddReport body on success. On a bad response or a transport failure, it emits
 * AddReport_Fail with an error string.
 */
package com.selralix.androidFlux.stores;

import com.selralix.abp.other.report.model.AddReport;
import com.selralix.androidFlux.actions.Action;
import com.selralix.androidFlux.actions.PublicAction;
import com.selralix.network.HttpUtil;
import com.selralix.util.ErrorUtil;
import com.selralix.util.Loger;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddReportStore extends Store {
    private String tag = getClass().getName();

    @Override
    public void onAction(Action action) {
        if (action instanceof PublicAction) {
            String type = action.getType();
            try {
                // valueOf throws for names outside Event, so unrelated action types return before
                // the entity cast.
                Event.valueOf(type);
            } catch (Exception e) {
                return;
            }
            PublicAction.PublicActionEntity info = (PublicAction.PublicActionEntity) action.getData();
            switch (Event.valueOf(type)) {
                case AddReport:
                    // Reads the object map, so senders must use sendMessageObjMap; a payload
                    // filled through the string-map setter leaves this null.
                    addReport(info.getObjMap(), type);
                    break;
            }
        }
    }

    //举报
    private void addReport(Map<String, Object> map, final String key) {
        HttpUtil.getInstance()
                .apiNews()
                .addReport(map)
                .enqueue(new Callback<AddReport>() {
                    @Override
                    public void onResponse(Call<AddReport> call, Response<AddReport> response) {
                        AddReport bean = response.body();
                        // Success needs all three conditions: HTTP 200, a parsed body, and a body
                        // code of 0. For example, a 200 reply with code 1 goes to the fail branch.
                        if (response.code() == 200 && bean != null && bean.getCode() == 0) {
                            emitStoreChange(key, bean);
                        } else {
                            String failKey = Event.AddReport_Fail.name();
                            emitStoreChange(failKey, ErrorUtil.getErrorStr(response));
                        }

                    }

                    @Override
                    public void onFailure(Call<AddReport> call, Throwable t) {
                        // Transport errors are logged as well as emitted under AddReport_Fail.
                        Loger.i(tag, "fail:" + ErrorUtil.getErrorStr(t));
                        String failKey = Event.AddReport_Fail.name();
                        emitStoreChange(failKey, ErrorUtil.getErrorStr(t));
                    }
                });
    }

    public enum Event {
        AddReport,
        AddReport_Fail
    }


    @Override
    public StoreChangeEvent changeEvent(String type, Object data) {
        return new MainStoreEvent(type, data);
    }

    public class MainStoreEvent extends StoreChangeEvent {

        public MainStoreEvent(String type, Object object) {
            super(type, object);
        }
    }
}
