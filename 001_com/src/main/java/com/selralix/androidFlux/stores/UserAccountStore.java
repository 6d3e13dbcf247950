/*
 * Handles account actions for registration and login: requesting SMS codes, submitting profile
 * details, uploading an avatar, and logging in or registering. onAction turns each valid
 * AccountAction into either an upload call or a Retrofit request. The upload callbacks and the
 * request callbacks report back through emitStoreChange, using the action's own type on success
 * and a matching *_FAIL type on failure. A successful login writes the returned account data into
 * MyPreferences before emitting. It then, when MyPreferences reports a login, starts
 * requestUserInfo, which quietly refreshes the stored information and emits nothing.
 */
package com.selralix.androidFlux.stores;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.luck.picture.lib.entity.LocalMedia;
import com.selralix.abp.my.account.action.AccountAction;
import com.selralix.abp.my.account.model.MyInformation;
import com.selralix.androidFlux.actions.Action;
import com.selralix.db.publicDB.model.CountryCode;
import com.selralix.network.HttpUtil;
import com.selralix.network.api.ParamApi;
import com.selralix.network.model.PublicRetCode;
import com.selralix.network.upload.UpLoadImage;
import com.selralix.preferences.MyPreferences;
import com.selralix.util.ErrorUtil;
import com.selralix.util.Loger;
import com.fenvirio.encrpt.HttpEncrypt;
import com.fenvirio.model.EncryptDataResponse;

import java.security.GeneralSecurityException;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserAccountStore extends Store implements UpLoadImage.UploadImageListen {


    public class MainStoreEvent extends StoreChangeEvent {
        public MainStoreEvent(String type, Object data) {
            super(type, data);
        }
    }

    String tag = "UserAccountStore";
    private Context mContext;
    /**
     * The upload helper gets this store as its listener, so upload results come back through
     * retUpPress, retUpLoadOneImage and retUpLoadMoreImages below.
     */
    UpLoadImage upload = new UpLoadImage(this);

    static UserAccountStore instance;

    /**
     * Set only by a successful single-image upload in retUpLoadOneImage, and null until one
     * succeeds.
     */
    private String avatar;

    public void setContext(Context context) {
        this.mContext = context;
    }

    public String getAvatar() {
        return avatar;
    }

    public UserAccountStore() {

    }

    @Override
    public void onAction(Action action) {
        if (action instanceof AccountAction) {
            String operationType = action.getType();
            Log.i(tag, "operationType:" + operationType);
            // valueOf throws for any type that is not an AccountActionEvent name, so unrelated
            // types return here before the data is cast.
            try {
                AccountAction.AccountActionEvent mAccountActionEvent = AccountAction.AccountActionEvent.valueOf(operationType);
            } catch (Exception e) {
                return;
            }
            // The cast assumes every AccountAction carries an AccountActionEntity, whatever its
            // type.
            AccountAction.AccountActionEntity mAccountActionEntity = (AccountAction.AccountActionEntity) action.getData();
            switch (AccountAction.AccountActionEvent.valueOf(operationType)) {
                case COMPLETE_USERINFO://注册完善个人信息
                    completeInfo(mAccountActionEntity.getMap(), operationType);
                    break;
                case REGISTER_UPLOAD_AVATARS://用户注册上传用户头像
                    // The third argument is the current user number taken from MyPreferences.
                    upload.uploadUserAvatar((LocalMedia) mAccountActionEntity.getObject(), operationType, MyPreferences.getUserNo() + "");
                    break;
                // All three SMS types share sendSmsVCode. Success is emitted under each one's own
                // type, but failure is always emitted as SMS_VCODE_FAIL.
                case SMS_VCODE:
                    sendSmsVCode(mAccountActionEntity.getMap(), operationType);
                    break;
                case REGISTER_SMS_VCODE:
                    sendSmsVCode(mAccountActionEntity.getMap(), operationType);
                    break;
                case LOGIN_SMS_VCODE:
                    sendSmsVCode(mAccountActionEntity.getMap(), operationType);
                    break;
                case REGISTER_OR_LOGIN:
                    // The object must be a map that contains a "mobile" entry, because
                    // registerOrLogin reads it before sending.
                    registerOrLogin((Map<String, Object>) mAccountActionEntity.getObject(), operationType);
                    break;
                case ADD_PIC_UPLOAD:
                    Loger.i(tag, "onAction ADD_PIC_UPLOAD");
                    // Unlike REGISTER_UPLOAD_AVATARS, this case passes the operation type as both
                    // string arguments.
                    upload.uploadUserAvatar((LocalMedia) mAccountActionEntity.getObject(), String.valueOf(operationType), operationType);
                    break;

            }

        }
    }


    @Override
    public void retUpPress(float progress) {

    }

    @Override
    public void retUpLoadOneImage(LocalMedia imageLocal, String key, boolean onScuess) {
        Log.i(tag, "/上传一张图回调:" + onScuess + "     key:" + key);
        // On success the returned image URL becomes the avatar, and the LocalMedia is emitted
        // under the key that was passed in.
        if (onScuess) {
            avatar = imageLocal.getRetimageUrl();
            emitStoreChange(key, imageLocal);
        } else {
            // Maps the key to its fail event, so "REGISTER_UPLOAD_AVATARS" becomes
            // "REGISTER_UPLOAD_AVATARS_FAIL" and "ADD_PIC_UPLOAD" becomes "ADD_PIC_UPLOAD_FAIL".
            // Any other key yields an empty type string. The payload is null.
            key = key.equals(AccountAction.AccountActionEvent.REGISTER_UPLOAD_AVATARS.name()) ? AccountAction.AccountActionEvent.REGISTER_UPLOAD_AVATARS_FAIL.name() : (key.equals(AccountAction.AccountActionEvent.ADD_PIC_UPLOAD.name()) ? AccountAction.AccountActionEvent.ADD_PIC_UPLOAD_FAIL.name() : "");
            emitStoreChange(key, null);
        }
    }

    @Override
    public void retUpLoadMoreImages(List<LocalMedia> images, String key, int haveOK, int allImage) {

    }


    /**
     * 获取服务器验证码
     *
     * @param maps
     * @param key
     */
    private void sendSmsVCode(final Map<String, String> maps, final String key) {
        // The request body is the whole map serialized by Gson, encrypted, and sent as the single
        // field "encryptdata".
        String json = new Gson().toJson(maps);
        String encry = null;
        try {
            encry = HttpEncrypt.encrypt(json);
        } catch (GeneralSecurityException e) {
            // If encryption fails, the method returns without sending anything or emitting any
            // event.
            return;
        }
        java.util.HashMap<String, String> params = new java.util.HashMap<>();
        params.put("encryptdata", encry);
        HttpUtil.getInstance().apiNews().smsVcode(params).enqueue(new Callback<PublicRetCode>() {
            @Override
            public void onResponse(Call<PublicRetCode> call, Response<PublicRetCode> response) {
                // Success is judged by HTTP status alone, and the body's own code is not checked
                // here.
                if (response.code() == 200) {
                    emitStoreChange(key, response.body());
                } else {
                    String failKey = AccountAction.AccountActionEvent.SMS_VCODE_FAIL.name();
                    emitStoreChange(failKey, ErrorUtil.getErrorStr(response));
                }
            }

            @Override
            public void onFailure(Call<PublicRetCode> call, Throwable t) {
                String failKey = AccountAction.AccountActionEvent.SMS_VCODE_FAIL.name();
                emitStoreChange(failKey, ErrorUtil.getErrorStr(t));
            }
        });
    }

    /**
     * 注册完善个人资料
     *
     * @param maps
     * @param key
     */
    private void completeInfo(final Map<String, String> maps, final String key) {
        Loger.i(tag, "注册完善资料");
        for (String k : maps.keySet()) {
            Loger.i(tag, "key:" + k + " values:" + maps.get(k));
        }
        // Unlike the SMS and login requests, this map is sent as is, without encryption.
        HttpUtil.getInstance().apiNews().complete(maps).enqueue(new Callback<PublicRetCode>() {
            @Override
            public void onResponse(Call<PublicRetCode> call, Response<PublicRetCode> response) {
                Log.i(tag, "completeInfo.code():" + response.code());
                // Success needs both HTTP 200 and a body code of 0. Anything else emits
                // COMPLETE_USERINFO_FAIL with the error text.
                if (response.code() == 200 && response.body().getCode() == 0) {
                    Log.i(tag, "completeInfo.body():" + response.body());
                    emitStoreChange(key, response.body());
                } else {
                    String failKey = AccountAction.AccountActionEvent.COMPLETE_USERINFO_FAIL.name();
                    emitStoreChange(failKey, ErrorUtil.getErrorStr(response));
                }
            }

            @Override
            public void onFailure(Call<PublicRetCode> call, Throwable t) {
                String failKey = AccountAction.AccountActionEvent.COMPLETE_USERINFO_FAIL.name();
                emitStoreChange(failKey, ErrorUtil.getErrorStr(t));
            }
        });
    }


    /**
     * 上传头像
     *
     * @param maps
     * @param key
     */
    private void upLoadAvatar(final Map<String, String> maps, final String key) {
    }

    /**
     * 登录注册操作
     *
     * @param maps
     * @param key
     */
    private void registerOrLogin(Map<String, Object> maps, final String key) {
        // The mobile number is captured before the request because the callback attaches it to the
        // returned account data.
        final String mobile = maps.get("mobile").toString();
        Log.i(tag, "mobile:" + mobile);
        String json = new Gson().toJson(maps);
        String encry = null;
        try {
            encry = HttpEncrypt.encrypt(json);
        } catch (GeneralSecurityException e) {
            return;
        }
        java.util.HashMap<String, Object> params = new java.util.HashMap<>();
        params.put("encryptdata", encry);
        retrofit2.Call<MyInformation> loginCall = HttpUtil.getInstance().apiNews().login(params);
        loginCall.enqueue(new Callback<MyInformation>() {

            @Override
            public void onResponse(Call<MyInformation> call, Response<MyInformation> response) {
                MyInformation data = response.body();
                // All three conditions must hold: HTTP 200, body code 0, and a non-null data
                // object. Otherwise REGISTER_OR_LOGIN_FAIL is emitted.
                if (response.code() == 200 && data.getCode() == 0 && data.getData() != null) {
                    Log.i(tag, "response.body().toString()------：" + response.body().toString());
                    Log.i(tag, "response.body().getData()------：" + response.body().getData().toString());
                    // The returned data is completed with the mobile number and the stored
                    // country. Token, stn and the full information are saved before the event is
                    // emitted, so listeners reading MyPreferences see the new login.
                    data.getData().setMobile(mobile);
                    CountryCode countryCode = MyPreferences.getCountry();
                    data.getData().setCountryCode(countryCode);
                    MyPreferences.setAccessToken(data.getData().getAccessToken());
                    MyPreferences.setStn(data.getData().getStn(),data.getData().getUserno());
                    MyPreferences.upDataMyInformation(data);

                    emitStoreChange(key, response.body());

                    // Checked only after the token and information are written. When it passes, a
                    // follow-up request refreshes the stored user information.
                    if (MyPreferences.isLogin()) {
                        Map<String, String> params = ParamApi.getInstance().userLoginInfoParams();
                        requestUserInfo(params);
                    }

                } else {
                    String failKey = AccountAction.AccountActionEvent.REGISTER_OR_LOGIN_FAIL.name();
                    emitStoreChange(failKey, ErrorUtil.getErrorStr(response));
                }
            }

            @Override
            public void onFailure(Call<MyInformation> call, Throwable t) {
                String failKey = AccountAction.AccountActionEvent.REGISTER_OR_LOGIN_FAIL.name();
                emitStoreChange(failKey, ErrorUtil.getErrorStr(t));

            }
        });

    }

    @Override
    public StoreChangeEvent changeEvent(String key, Object object) {
        return new MainStoreEvent(key, object);
    }


    /**
     * 请求更新用户信息
     *
     * @param params
     */
    private void requestUserInfo(Map<String, String> params) {
        // The result only updates MyPreferences. No event is emitted, and a network failure is
        // ignored.
        HttpUtil.getInstance().apiNews().getUserInformation(params).enqueue(new Callback<EncryptDataResponse>() {
            @Override
            public void onResponse(Call<EncryptDataResponse> call, Response<EncryptDataResponse> response) {
                MyInformation userInformation = null;
                try {
                    EncryptDataResponse rsp = response.body();
                    // A null body gives a null JSON string, which Gson parses to null, so the
                    // stored information stays unchanged. Any decrypt or parse exception is
                    // swallowed with the same result.
                    String jsonStr = rsp == null ? null : HttpEncrypt.decrypt(rsp.getEncryptdata());
                    userInformation = new Gson().fromJson(jsonStr, MyInformation.class);
                } catch (Exception e) {
                }
                if (userInformation != null)
                    MyPreferences.upDataMyInformation(userInformation);
            }

            @Override
            public void onFailure(Call<EncryptDataResponse> call, Throwable t) {
            }
        });
    }
}
