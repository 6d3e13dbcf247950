/*
 * Handles phone-related account actions: SMS verification codes, changing or binding a phone
 * number, and a combined register-or-login. onAction accepts only PublicActions whose type names
 * an Event constant and routes each to one request method. Most methods serialize their parameters
 * with Gson, encrypt them with HttpEncrypt and send one encryptdata field. Each callback emits the
 * request type on success or a matching _Fail type with an error string. A successful login also
 * saves token and profile to MyPreferences, then requests the full profile in the background.
 */
package com.selralix.androidFlux.stores;

import android.util.Log;

import com.google.gson.Gson;
import com.selralix.abp.my.account.model.MyInformation;
import com.selralix.androidFlux.actions.Action;
import com.selralix.androidFlux.actions.PublicAction;
import com.selralix.db.publicDB.model.CountryCode;
import com.selralix.network.HttpUtil;
import com.selralix.network.api.ParamApi;
import com.selralix.network.model.PublicRetCode;
import com.selralix.preferences.MyPreferences;
import com.selralix.util.ErrorUtil;
import com.selralix.util.Loger;
import com.fenvirio.encrpt.HttpEncrypt;
import com.fenvirio.model.EncryptDataResponse;

import java.security.GeneralSecurityException;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Description: 个人信息 Store
 */

public class ModifyMobileStore extends Store {
    /**
     * Runtime class name, used as the log tag.
     */
    private String tag = this.getClass().getName();

    /**
     * Each request type has its own failure name, and REGISTER_OR_LOGIN pairs with the upper-case
     * REGISTER_OR_LOGIN_FAIL. Each method therefore names its failure constant explicitly rather
     * than deriving it.
     */
    public enum Event {
        Vcode,
        Vcode_Fail,
        ChangePhone,
        ChangePhone_Fail,
        BindingPhoneCode,
        BindingPhoneCode_Fail,
        BindingPhone,
        BindingPhone_Fail,
        // 注册、登录合成一个验证
        REGISTER_OR_LOGIN,
        REGISTER_OR_LOGIN_FAIL
    }

    public ModifyMobileStore() {
    }

    @Override
    public void onAction(Action action) {
        Loger.i(tag, "onAction:");
        if (action instanceof PublicAction) {

            String operationType = action.getType();
            Loger.i(tag, "operationType:" + operationType);
            // valueOf throws for a null or unknown type, so actions for other stores return here.
            try {

                //Hit Store if operationType belongs to this store
                Event.valueOf(operationType);
            } catch (Exception e) {
                return;
            }

            Loger.i(tag, "-----MerchantStore:" + operationType);
            PublicAction.PublicActionEntity actionData =
                    (PublicAction.PublicActionEntity) action.getData();
            // Every case but REGISTER_OR_LOGIN reads a string map via getMap; REGISTER_OR_LOGIN
            // reads getObject and casts it to an object map, so the sender must place a Map there.
            switch (Event.valueOf(operationType)) {
                case ChangePhone:
                    changePhone(actionData.getMap(), operationType);
                    break;
                case Vcode:
                    vCode(actionData.getMap(), operationType);
                    break;
                // Both code types share vCode and the same smsVcode request; vCode picks the
                // failure name from the type it receives.
                case BindingPhoneCode:
                    vCode(actionData.getMap(), operationType);
                    break;
                case BindingPhone:
                    BindingPhone(actionData.getMap(), operationType);
                    break;

                case REGISTER_OR_LOGIN:
                    registerOrLogin((Map<String, Object>) actionData.getObject(), operationType);
                    break;

            }
        }
    }

    /**
     * Requires a non-null "mobile" entry, since toString is called on it directly. The map is sent
     * encrypted as the single encryptdata field to login.
     */
    private void registerOrLogin(Map<String, Object> map, final String opType) {
        // Kept final so the callback can copy the entered number onto the returned profile.
        final String mobile = map.get("mobile").toString();
        Log.i(tag, "mobile:" + mobile);
        String json = new Gson().toJson(map);
        String encryptData = null;
        try {
            encryptData = HttpEncrypt.encrypt(json);
        } catch (GeneralSecurityException e) {
            return;
        }
        Map<String, Object> jsonMap = new HashMap<>();
        jsonMap.put("encryptdata", encryptData);

        HttpUtil.getInstance().apiNews().login(jsonMap).enqueue(new Callback<MyInformation>() {
            @Override
            public void onResponse(Call<MyInformation> call, Response<MyInformation> response) {

                MyInformation info = response.body();
                // The profile data must be present because the success branch writes to it and
                // reads the token from it.
                if (response.code() != 200 || info == null || info.getCode() != 0 || info.getData() == null) {
                    String opTypeReply = Event.REGISTER_OR_LOGIN_FAIL.name();
                    emitStoreChange(opTypeReply, ErrorUtil.getErrorStr(response));

                } else {
                    // Mobile and country are set locally before saving, so the stored profile
                    // carries the number just entered and the country held in preferences.
                    info.getData().setMobile(mobile);
                    CountryCode countryCode = MyPreferences.getCountry();
                    info.getData().setCountryCode(countryCode);

                    // Token, the stn and userno pair, and the profile are all written before
                    // emitStoreChange is called.
                    MyPreferences.setAccessToken(info.getData().getAccessToken());
                    MyPreferences.setStn(info.getData().getStn(), info.getData().getUserno());
                    MyPreferences.upDataMyInformation(info);
                    emitStoreChange(opType, response.body());
                    //获取个人信息接口
                    if (MyPreferences.isLogin()) {
                        // The follow-up profile request runs only if preferences now report a
                        // login; its result only updates storage and emits no event.
                        Map<String, String> map = ParamApi.getInstance().userLoginInfoParams();
                        requestUserInfo(map);
                    }
                }
            }

            @Override
            public void onFailure(Call<MyInformation> call, Throwable t) {
                String opTypeReply = Event.REGISTER_OR_LOGIN_FAIL.name();
                emitStoreChange(opTypeReply, ErrorUtil.getErrorStr(t));
            }
        });

    }

    /**
     * Unlike the other requests here, this map goes to bindingSmsVcode as plain fields, without
     * Gson or encryption; success emits the PublicRetCode under BindingPhone.
     */
    private void BindingPhone(Map<String, String> map, final String opType) {
        HttpUtil.getInstance().apiNews().bindingSmsVcode(map).enqueue(new Callback<PublicRetCode>() {
            @Override
            public void onResponse(Call<PublicRetCode> call, Response<PublicRetCode> response) {
                Log.i(tag, "Vcode:" + response.code());
                Log.i(tag, "------ Vcode-成功--------");
                PublicRetCode code = response.body();
                if (response.code() != 200 || code == null || code.getCode() != 0) {
                    String opTypeReply = Event.BindingPhone_Fail.name();
                    emitStoreChange(opTypeReply, ErrorUtil.getErrorStr(response));
                } else {

                    emitStoreChange(opType, code);
                }


            }

            @Override
            public void onFailure(Call<PublicRetCode> call, Throwable t) {
                Log.i(tag, "------ Vcode-失败--------");
                String opTypeReply = Event.BindingPhone_Fail.name();
                emitStoreChange(opTypeReply, ErrorUtil.getErrorStr(t));
            }
        });

    }

    /**
     * Serves both Vcode and BindingPhoneCode. The parameters are encrypted into one encryptdata
     * field, and a success is emitted under whichever of the two types came in.
     */
    private void vCode(Map<String, String> map, final String opType) {
        String json = new Gson().toJson(map);
        String encryptData = null;
        try {
            encryptData = HttpEncrypt.encrypt(json);
        } catch (GeneralSecurityException e) {
            return;
        }
        Map<String, String> jsonMap = new HashMap<>();
        jsonMap.put("encryptdata", encryptData);

        HttpUtil.getInstance().apiNews().smsVcode(jsonMap).enqueue(new Callback<PublicRetCode>() {
            @Override
            public void onResponse(Call<PublicRetCode> call, Response<PublicRetCode> response) {
                PublicRetCode code = response.body();
                if (response.code() != 200 || code == null || code.getCode() != 0) {
                    String opTypeReply;
                    // Example: opType "Vcode" fails as Vcode_Fail; "BindingPhoneCode", or any
                    // other type, fails as BindingPhoneCode_Fail.
                    if (opType.equals(Event.Vcode.name())) {
                        opTypeReply = Event.Vcode_Fail.name();
                    } else {
                        opTypeReply = Event.BindingPhoneCode_Fail.name();
                    }

                    emitStoreChange(opTypeReply, ErrorUtil.getErrorStr(response));
                } else {
                    emitStoreChange(opType, code);
                }


            }

            @Override
            public void onFailure(Call<PublicRetCode> call, Throwable t) {
                String opTypeReply;
                // Same mapping as for a rejected response, so both failure paths report under one
                // type.
                if (opType.equals(Event.Vcode.name())) {
                    opTypeReply = Event.Vcode_Fail.name();
                } else {
                    opTypeReply = Event.BindingPhoneCode_Fail.name();
                }
                emitStoreChange(opTypeReply, ErrorUtil.getErrorStr(t));
            }
        });
    }


    /**
     * Follows the encrypt-then-send pattern of vCode against the changePhone endpoint, reporting
     * ChangePhone or ChangePhone_Fail.
     */
    private void changePhone(Map<String, String> map, final String opType) {
        String json = new Gson().toJson(map);
        String encryptData = null;
        try {
            encryptData = HttpEncrypt.encrypt(json);
        } catch (GeneralSecurityException e) {
            return;
        }
        Map<String, String> jsonMap = new HashMap<>();
        jsonMap.put("encryptdata", encryptData);

        HttpUtil.getInstance().apiNews().changePhone(jsonMap).enqueue(new Callback<PublicRetCode>() {
            @Override
            public void onResponse(Call<PublicRetCode> call, Response<PublicRetCode> response) {
                PublicRetCode code = response.body();
                if (response.code() != 200 || code == null || code.getCode() != 0) {
                    String opTypeReply = Event.ChangePhone_Fail.name();
                    emitStoreChange(opTypeReply, ErrorUtil.getErrorStr(response));
                } else {
                    emitStoreChange(opType, code);
                }


            }

            @Override
            public void onFailure(Call<PublicRetCode> call, Throwable t) {
                String opTypeReply = Event.ChangePhone_Fail.name();
                emitStoreChange(opTypeReply, ErrorUtil.getErrorStr(t));
            }
        });
    }

    @Override
    public StoreChangeEvent changeEvent(String type, Object data) {
        // Wraps each emitted type and payload in this store's event subclass.
        return new MainStoreEvent(type, data);
    }


    public class MainStoreEvent extends StoreChangeEvent {
        public MainStoreEvent(String type, Object data) {
            super(type, data);
        }
    }

    /**
     * Fetches the profile as an encrypted payload, decrypts its encryptdata and parses the JSON
     * into MyInformation with Gson. A null body gives a null string, which Gson turns into null.
     * Decryption and parse errors are caught, so in those cases and on network failure the stored
     * profile stays as saved at login.
     */
    private void requestUserInfo(Map<String, String> map) {
        HttpUtil.getInstance().apiNews().getUserInformation(map).enqueue(new Callback<EncryptDataResponse>() {
            @Override
            public void onResponse(Call<EncryptDataResponse> call, Response<EncryptDataResponse> response) {
                MyInformation info = null;
                try {
                    EncryptDataResponse encryptResponse = response.body();
                    String json = encryptResponse == null ? null : HttpEncrypt.decrypt(encryptResponse.getEncryptdata());
                    info = new Gson().fromJson(json, MyInformation.class);
                } catch (Exception e) {
                }

                // Only a successfully parsed profile replaces the stored one.
                if (info != null) {
                    MyPreferences.upDataMyInformation(info);
                }


            }

            @Override
            public void onFailure(Call<EncryptDataResponse> call, Throwable t) {
            }
        });
    }

}
