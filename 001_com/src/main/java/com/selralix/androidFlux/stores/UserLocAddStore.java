/*
 * Handles PublicActions whose type names a UserLocAddEvent, and only AddAddress leads to a
 * request. addAddress sends the parameter map encrypted, decrypts the reply into a PublicRetCode,
 * and emits AddAddress with it when the code is 0. Every other outcome emits AddAddress_Fail with
 * an error string.
 */
package com.selralix.androidFlux.stores;

import com.google.gson.Gson;
import com.selralix.androidFlux.actions.Action;
import com.selralix.androidFlux.actions.PublicAction;
import com.selralix.network.HttpUtil;
import com.selralix.network.model.PublicRetCode;
import com.selralix.util.ErrorUtil;
import com.selralix.util.Loger;
import com.fenvirio.encrpt.HttpEncrypt;
import com.fenvirio.model.EncryptDataResponse;

import java.security.GeneralSecurityException;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserLocAddStore extends Store {


    public class MainStoreEvent extends StoreChangeEvent {
        public MainStoreEvent(String type, Object data) {
            super(type, data);
        }
    }

    private String tag = getClass().getName();


    public UserLocAddStore() {

    }

    @Override
    public void onAction(Action action) {

        if (action instanceof PublicAction) {
            String operationType = action.getType();
            // valueOf throws for names outside UserLocAddEvent, so unrelated PublicAction types
            // return here.
            try {
                UserLocAddEvent useraddEvenet = UserLocAddEvent.valueOf(operationType);
            } catch (Exception e) {
                return;
            }
            Loger.i(tag, "-----SpotStore:" + operationType);
            PublicAction.PublicActionEntity mSpoteActionEntity = (PublicAction.PublicActionEntity) action.getData();
            // Only AddAddress is handled. The other enum names pass this check and are then
            // ignored.
            switch (UserLocAddEvent.valueOf(operationType)) {
                case AddAddress:
                    Loger.i(tag, "onAction AddAddress");
                    addAddress(mSpoteActionEntity.getMap(), operationType);
                    break;
            }
        }
    }


    @Override
    public StoreChangeEvent changeEvent(String key, Object object) {
        return new MainStoreEvent(key, object);
    }


    /**
     * The names double as action types and emitted event types.
     */
    public enum UserLocAddEvent {
        AddAddress, AddAddress_Fail, EditAddress, EditAddress_Fail
    }

    /**
     * 添加或者编辑钓鱼地点
     *
     * @param params
     * @param operationType
     */
    private void addAddress(Map<String, String> params, final String operationType) {
        // The whole map is serialized by Gson, encrypted, and sent as the single field
        // "encryptdata".
        String json = new Gson().toJson(params);
        String encry = null;
        try {
            encry = HttpEncrypt.encrypt(json);
        } catch (GeneralSecurityException e1) {
            // If encryption fails, the method returns without a request or any event.
            return;
        }

        java.util.HashMap<String, String> params1 = new java.util.HashMap<>();
        params1.put("encryptdata", encry);
        HttpUtil.getInstance().apiNews().addEditAddress(params1).enqueue(new Callback<EncryptDataResponse>() {
            @Override
            public void onResponse(Call<EncryptDataResponse> call, Response<EncryptDataResponse> response) {
                PublicRetCode data;
                // The reply is decrypted and parsed here, and HTTP status is not checked. A null
                // body, a decrypt or parse error, or a null result emits AddAddress_Fail.
                try {
                    EncryptDataResponse rsp = response.body();
                    String jsonStr = rsp == null ? null : HttpEncrypt.decrypt(rsp.getEncryptdata());
                    data = new Gson().fromJson(jsonStr, PublicRetCode.class);
                    if (data == null) {
                        emitStoreChange(UserLocAddEvent.AddAddress_Fail.name(), ErrorUtil.getErrorStr(response));
                        return;
                    }
                } catch (Exception e) {
                    emitStoreChange(UserLocAddEvent.AddAddress_Fail.name(), ErrorUtil.getErrorStr(e));
                    return;
                }
                // A code of 0 emits the original operation type with the parsed result. Any other
                // code emits AddAddress_Fail with the response's error text.
                if (data.getCode() == 0) {
                    emitStoreChange(operationType, data);
                } else {
                    String key = UserLocAddEvent.AddAddress_Fail.name();
                    emitStoreChange(key, ErrorUtil.getErrorStr(response));
                }
            }

            @Override
            public void onFailure(Call<EncryptDataResponse> call, Throwable t) {
                String key = UserLocAddEvent.AddAddress_Fail.name();
                emitStoreChange(key, ErrorUtil.getErrorStr(t));
            }
        });
    }

}
