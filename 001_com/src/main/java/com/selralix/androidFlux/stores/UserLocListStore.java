/*
 * Calls the address web API asynchronously and reports each outcome as a store change. onAction
 * turns a PublicAction's type string into an Event constant and hands it to one of three request
 * methods. Each method enqueues a Retrofit call, and its callback emits either the original action
 * string or the matching _Fail name. Listing sends the decrypted, parsed address data as the
 * payload, while setting the default and deleting send no payload on success. Failure payloads are
 * error strings that ErrorUtil builds from the response, the exception or the throwable.
 */
package com.selralix.androidFlux.stores;

import com.google.gson.Gson;
import com.selralix.abp.my.personal.model.MyAddress;
import com.selralix.androidFlux.actions.Action;
import com.selralix.androidFlux.actions.PublicAction;
import com.selralix.network.HttpUtil;
import com.selralix.network.model.PublicRetCode;
import com.selralix.util.ErrorUtil;
import com.selralix.util.Loger;
import com.fenvirio.encrpt.HttpEncrypt;
import com.fenvirio.model.EncryptDataResponse;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserLocListStore extends Store {
    private String tag = "UserLocListStore";

    @Override
    public void onAction(Action action) {

        if (action instanceof PublicAction) {

            // The type string must be an Event constant's exact name, for example "DelAddress".
            // The same string is emitted again on success, so listeners match on it.
            String actionString = action.getType();

            try{ //若不存在该枚举类型，则抛出异常
                Event.valueOf(actionString);
            }catch (Exception e){
                // Any type that is not an Event name is ignored here, with nothing logged.
                return;
            }

            // The cast runs before the switch for every case, even though GetAddressList does not
            // read the data.
            PublicAction.PublicActionEntity data = (PublicAction.PublicActionEntity) action.getData();

            // The _Fail names also parse as Event constants but have no case here, so an action
            // carrying one of them does nothing.
            switch (Event.valueOf(actionString)) {
                case GetAddressList://获取地址列表
                    Loger.i(tag, "onAction GetAddressList");
                    getAddressList(actionString);
                    break;
                case SetDefaultAddress://设置默认地址
                    Loger.i(tag, "onAction SetDefaultAddress");
                    setDefaultAddress(data.getMap(), actionString);
                    break;
                case DelAddress://删除地址
                    Loger.i(tag, "onAction DelAddress");
                    delAddress(data.getMap(), actionString);
                    break;
            }
        }
    }

    /**
     * The parameters are sent as given. Success needs HTTP 200 and a body code of 0; anything else
     * becomes DelAddress_Fail.
     */
    private void delAddress(Map<String, String> map, final String ActionStr) {
        HttpUtil.getInstance().apiNews().delAddress(map).enqueue(new Callback<PublicRetCode>() {
            @Override
            public void onResponse(Call<PublicRetCode> call, Response<PublicRetCode> response) {
                Loger.i(tag, "delAddress.code():" + response.code());
                PublicRetCode result = response.body();
                if (response.code() == 200 && result.getCode() == 0) {
                    emitStoreChange(ActionStr, null);
                } else {
                    String failStr = Event.DelAddress_Fail.name();
                    emitStoreChange(failStr, ErrorUtil.getErrorStr(response));
                }
            }

            @Override
            public void onFailure(Call<PublicRetCode> call, Throwable t) {
                // This runs when the call does not complete at all, for example with no network,
                // not when the server returns a non-200 status.
                String failStr = Event.DelAddress_Fail.name();
                emitStoreChange(failStr, ErrorUtil.getErrorStr(t));
            }
        });
    }


    /**
     * The list arrives in an encrypted field. It is decrypted with HttpEncrypt, parsed into
     * MyAddress with Gson, and that object is emitted as the payload.
     */
    private void getAddressList(final String ActionStr) {
        HttpUtil.getInstance().apiNews().getAddressList().enqueue(new Callback<EncryptDataResponse>() {
            @Override
            public void onResponse(Call<EncryptDataResponse> call, Response<EncryptDataResponse> response) {
                MyAddress result;
                try {
                    EncryptDataResponse obj = response.body();
                    // A null body leaves json null, and Gson returns null for null input, so the
                    // check below catches that case.
                    String json = obj == null ? null : HttpEncrypt.decrypt(obj.getEncryptdata());
                    result = new Gson().fromJson(json, MyAddress.class);
                    // A missing body, failed decryption or unparsable JSON is reported to
                    // listeners as a failure.
                    if (result == null) {
                        emitStoreChange(Event.GetAddressList_Fail.name(), ErrorUtil.getErrorStr(response));
                        return;
                    }
                } catch (Exception e) {
                    emitStoreChange(Event.GetAddressList_Fail.name(), ErrorUtil.getErrorStr(e));
                    return;
                }
                // Success also needs a non-null data field, so a reply with code 0 but no data
                // still emits GetAddressList_Fail.
                if (result.getCode() == 0 && result.getData() != null) {
                    emitStoreChange(ActionStr, result);
                } else {
                    String failStr = Event.GetAddressList_Fail.name();
                    emitStoreChange(failStr, ErrorUtil.getErrorStr(response));
                }
            }

            @Override
            public void onFailure(Call<EncryptDataResponse> call, Throwable t) {
                String failStr = Event.GetAddressList_Fail.name();
                emitStoreChange(failStr, ErrorUtil.getErrorStr(t));
            }
        });
    }

    /**
     * 设置默认地址
     *
     * @param map
     * @param ActionStr
     */
    private void setDefaultAddress(final Map<String, String> map, final String ActionStr) {
        // This uses the same success rule as delAddress: HTTP 200 with body code 0 emits the
        // original action string with a null payload.
        HttpUtil.getInstance().apiNews().setDefaultAddress(map).enqueue(new Callback<PublicRetCode>() {
            @Override
            public void onResponse(Call<PublicRetCode> call, Response<PublicRetCode> response) {
                Loger.i(tag, "setDefaultAddress.code():" + response.code());
                PublicRetCode result = response.body();

                if (response.code() == 200 && result.getCode() == 0) {
                    emitStoreChange(ActionStr, null);
                } else {
                    String failStr = Event.SetDefaultAddress_Fail.name();
                    emitStoreChange(failStr, ErrorUtil.getErrorStr(response));
                }
            }

            @Override
            public void onFailure(Call<PublicRetCode> call, Throwable t) {
                String failStr = Event.SetDefaultAddress_Fail.name();
                emitStoreChange(failStr, ErrorUtil.getErrorStr(t));
            }
        });
    }

    /**
     * This is the event type the store produces; it passes the event name and payload unchanged to
     * its superclass.
     */
    public class MainStoreEvent extends StoreChangeEvent {
        public MainStoreEvent(String actionStr, Object resultMap) {
            super(actionStr, resultMap);
        }
    }

    /**
     * Wraps each event name and payload in this store's own event type.
     */
    @Override
    public StoreChangeEvent changeEvent(String event, Object map) {
        return new MainStoreEvent(event, map);
    }

    /**
     * Constant names are compared literally with action types, so renaming one changes which
     * actions the store answers and which names listeners receive.
     */
    public enum Event {
        GetAddressList,//获取地址列表
        GetAddressList_Fail,
        SetDefaultAddress,//设置默认地址
        SetDefaultAddress_Fail,
        DelAddress,//删除地址
        DelAddress_Fail;
    }
}
