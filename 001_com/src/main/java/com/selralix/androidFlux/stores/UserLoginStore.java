/*
 * Handles login-related Flux actions by calling the user and geo-IP HTTP APIs and turning each
 * result into a store-change event. onAction takes the action type string, checks it against the
 * Event enum, and sends it to one of four methods. Each method enqueues an asynchronous Retrofit
 * call, and that call's callback emits either the original type with the result or a failure event
 * with an error string. A successful phone login also writes the shared AppCache and
 * CatchesPreferences before it emits. A successful geo-IP lookup writes the country dialling code
 * to AnglerPreferences after it emits.
 */
package com.selralix.androidFlux.stores;

import android.util.Log;

import cn.sharesdk.instagram.Instagram;

import com.selralix.abp.my.account.action.AccountAction;
import com.selralix.abp.my.account.model.AuthorizedRegisterBean;
import com.selralix.abp.my.account.model.MyInformation;
import com.selralix.androidFlux.actions.Action;
import com.selralix.androidFlux.actions.PublicAction;
import com.selralix.db.publicDB.helper.DBCountryCodeHelper;
import com.selralix.db.publicDB.model.CountryCode;
import com.selralix.network.HttpUtil;
import com.selralix.network.api.ParamApi;
import com.selralix.network.model.PublicRetCode;
import com.selralix.preferences.AnglerPreferences;
import com.selralix.preferences.AppCache;
import com.selralix.preferences.CatchesPreferences;
import com.selralix.preferences.RequestUserInfo;
import com.selralix.util.ErrorUtil;
import com.selralix.util.JsonParserHelper;
import com.selralix.util.Loger;
import com.selralix.util.StringUtils;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserLoginStore extends Store {
    /**
     * Uses the runtime class name, so a subclass logs under its own name.
     */
    String tag = this.getClass().getName();

    @Override
    public void onAction(Action action) {
        // Any action that is not a PublicAction is ignored, because the payload below is cast to
        // PublicAction.PublicActionEntity.
        if (action instanceof PublicAction) {

            final String type = action.getType();

            Loger.i(tag, "-----ChatMsgStore:" + type);
            // ignore action types this store does not handle
            try {
                // Enum.valueOf throws for any name that is not a constant, and for null, so this
                // call works as a filter. A type such as "SMS_VCODE_FAIL" passes this check but
                // reaches the default branch.
                Event.valueOf(type);
            } catch (Exception e) {
                return;
            }
            PublicAction.PublicActionEntity data = (PublicAction.PublicActionEntity) action.getData();


            switch (Event.valueOf(type)) {
                case SMS_VCODE:
                    sendSmsVcode(data.getMap(), type);
                    break;
                case GEOIP2:
                    geoip(type);
                    break;
                case AuthorizedLogIn:
                    Map map = data.getObjMap();
                    // An authorization whose object is Instagram.NAME is dropped here, with no
                    // request sent and no event emitted.
                    if (data.getObject().toString().equals(Instagram.NAME)) {
                        break;
                    }
                    authorizedLogIn(map, type);
                    break;
                case REGISTER_OR_LOGIN:
                    registerOrLogin((Map<String, Object>) data.getObject(), type);
                    break;
                default:
                    break;
            }


        }
    }


    /**
     * Requires a "mobile" entry in the map. Without one, or when data is null, the method returns
     * without emitting any event, so listeners get neither success nor failure.
     */
    private void registerOrLogin(Map<String, Object> data, final String type) {

        if (data != null) {
            if (!data.containsKey("mobile")) {
                return;
            }
            final String mobile = data.get("mobile").toString();
            Log.i(tag, "mobile:" + mobile);


            //登录
            HttpUtil.getInstance().apiUser().login(data).enqueue(new Callback<MyInformation>() {
                @Override
                public void onResponse(Call<MyInformation> call, Response<MyInformation> response) {


                    MyInformation myInformation = response.body();
                    // Success needs all three of these: HTTP 200, body code 0, and a non-null data
                    // payload. Any other result emits the failure event.
                    if (response.code() == 200 && myInformation.getCode() == 0 && myInformation.getData() != null) {


                        Log.i(tag, "校验失败------：" + response.body().toString());
                        Log.i(tag, "response.body().toString()------：" + response.body().toString());
                        Log.i(tag, "response.body().getData()------：" + response.body().getData().toString());

                        MyInformation.DataBean dataBean = myInformation.getData();
                        // The response payload is given the mobile number taken from the request
                        // and the country stored in CatchesPreferences before it is cached and
                        // emitted.
                        dataBean.setMobile(mobile);
                        CountryCode countryCode = CatchesPreferences.getCountry();
                        dataBean.setCountryCode(countryCode);


                        //stn号码保存
                        CatchesPreferences.setStn(myInformation.getData().getStn(),myInformation.getData().getUserno());


                        // The cache is updated before the event is emitted, so listeners that read
                        // AppCache see the new login.
                        AppCache.getInstance().upDataMyInformation(myInformation);


                        emitStoreChange(type, response.body());

                        // The login state is checked after the cache update, so the follow-up
                        // user-info request runs only if that update left the app logged in.
                        if (AppCache.getInstance().islogin()) {
                            Map<String, String> params = ParamApi.getInstance().userLoginInfoParams();
                            new RequestUserInfo().getUserInformation(params);
                        }
                    } else {
                        // The failure event takes its name from AccountAction.AccountActionEvent
                        // rather than from this store's Event enum. Listeners match on the string.
                        String errorEvent = AccountAction.AccountActionEvent.REGISTER_OR_LOGIN_FAIL.name();
                        emitStoreChange(errorEvent, ErrorUtil.getErrorStr(response));
                    }
                }

                @Override
                public void onFailure(Call<MyInformation> call, Throwable t) {
                    Log.i(tag, "校验失败------：");
                    String errorEvent = AccountAction.AccountActionEvent.REGISTER_OR_LOGIN_FAIL.name();
                    emitStoreChange(errorEvent, ErrorUtil.getErrorStr(t));

                }
            });
        }


    }

    /**
     * Sends the third-party authorization map. The call returns a raw ResponseBody, so each status
     * code can be parsed into a different model.
     */
    private void authorizedLogIn(Map<String, Object> data, final String type) {
        Loger.i(tag, "授权登录");
        HttpUtil.getInstance().apiUser().registerOrLogin(data).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Log.i(tag, "onResponse-授权登录--response.code():" + response.code());
                if (response.code() == 200) {//成功

                    String json = "";
                    try {
                        if (response.body() != null) {
                            json = response.body().string();
                        }

                        Log.i(tag, "授权登录onResponse-response.body():" + json);
                        // The body is parsed by hand into MyInformation because this call is typed
                        // as ResponseBody.
                        MyInformation myInformation = (MyInformation) JsonParserHelper.getInstance().gsonObj(json, MyInformation.class);
                        if (response.code() == 200 && myInformation.getCode() == 0 && myInformation.getData() != null) {
                            emitStoreChange(type, myInformation);
                        } else {
                            String errorEvent = Event.AuthorizedLogInFail.name();
                            emitStoreChange(errorEvent, ErrorUtil.getErrorStr(response));
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        String errorEvent = Event.AuthorizedLogInFail.name();
                        emitStoreChange(errorEvent, ErrorUtil.getErrorStr(response));
                    }

                } else if (response.code() == 400) {//授权登录跳转新授权注册
                    String json = "";
                    try {
                        if (response.errorBody() != null) {
                            json = response.errorBody().string();
                        }
                        Log.i(tag, "新授权登录--json:" + json);
                        AuthorizedRegisterBean authorizedRegisterBean = (AuthorizedRegisterBean) JsonParserHelper.getInstance().gsonObj(json, AuthorizedRegisterBean.class);
                        if (authorizedRegisterBean != null && authorizedRegisterBean.getData() != null && authorizedRegisterBean.getCode() == 400058) {

                            String errorEvent = Event.AuthorizedRegister.name();
                            emitStoreChange(errorEvent, authorizedRegisterBean);
                        } else {
                            String errorEvent = Event.AuthorizedLogInFail.name();
                            emitStoreChange(errorEvent, ErrorUtil.getErrorStr(response));
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        String errorEvent = Event.AuthorizedLogInFail.name();
                        emitStoreChange(errorEvent, ErrorUtil.getErrorStr(response));
                    }
                } else {
                    // Any status other than 200 or 400 emits AuthorizedLogInFail.
                    String errorEvent = Event.AuthorizedLogInFail.name();
                    emitStoreChange(errorEvent, ErrorUtil.getErrorStr(response));
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Loger.i(tag, "onFailure-发送验证码--t:" + t.toString() + (call != null ? call.toString() : "call=null"));
                String errorEvent = Event.AuthorizedLogInFail.name();
                emitStoreChange(errorEvent, ErrorUtil.getErrorStr(t));
            }
        });
    }

    /**
     * Asks the geo-IP endpoint for the caller's country and caches the matching dialling code.
     */
    private void geoip(final String type) {
        HttpUtil.getInstance().apiHasc().getGeoip().enqueue(new Callback<PublicRetCode>() {
            @Override
            public void onResponse(Call<PublicRetCode> call, Response<PublicRetCode> response) {
                Log.i(tag, "response.code():" + response.code());
                if (response.code() == 200 && response.body() != null) {
                    Log.i(tag, "response.body():" + response.body());

                    // The event is emitted before the preference is written, so a listener that
                    // runs now reads the previously stored IP country code.
                    emitStoreChange(type, response.body());
                    PublicRetCode code = response.body();
                    if (code != null) {

                        if (!StringUtils.isStringNull(code.getCountry())) {
                            Loger.i(tag, "---codeRet2.getCountry()" + code.getCountry());
                            // The country is upper-cased before the database lookup. When several
                            // rows match, the first row's idd is stored. When none match, the
                            // preference is left unchanged.
                            List<CountryCode> countryCodes = DBCountryCodeHelper.getInstance().queryCountryByIddAndCode(code.getCountry().toUpperCase());
                            if (countryCodes.size() > 0) {
                                AnglerPreferences.setIPCountryCode(countryCodes.get(0).getIdd());
                            }
                        }
                    }
                } else {
                    String errorEvent = Event.GEOIP2_FAIL.name();
                    emitStoreChange(errorEvent, ErrorUtil.getErrorStr(response));
                }
            }

            @Override
            public void onFailure(Call<PublicRetCode> call, Throwable t) {
                String errorEvent = Event.GEOIP2_FAIL.name();
                emitStoreChange(errorEvent, ErrorUtil.getErrorStr(t));
            }
        });

    }


    /**
     * Requests an SMS verification code with the given parameter map.
     */
    private void sendSmsVcode(Map<String, String> params, final String type) {
        Loger.i(tag, "发送验证码");
        HttpUtil.getInstance().apiUser().smsVcode(params).enqueue(new Callback<PublicRetCode>() {
            @Override
            public void onResponse(Call<PublicRetCode> call, Response<PublicRetCode> response) {
                Log.i(tag, "onResponse-发送验证码--response.code():" + response.code());
                // Any HTTP 200 counts as success, whatever the body contains.
                if (response.code() == 200) {//成功
                    Log.i(tag, "onResponse-response.body():" + response.body());
                    emitStoreChange(type, response.body());

                } else {
                    // On failure the generic SMS_VCODE_FAIL event is emitted first. Only after
                    // that is the error body read.
                    String errorEvent = AccountAction.AccountActionEvent.SMS_VCODE_FAIL.name();
                    emitStoreChange(errorEvent, ErrorUtil.getErrorStr(response));
                    try {
                        String json = response.errorBody().string();
                        Log.i(tag, "onResponse-response.body():" + json);
                        long code = ErrorUtil.getErrorCode(json);
                        // An error code of 403006 emits a second event under the original
                        // SMS_VCODE type, carrying a PublicRetCode with only that code set.
                        // Listeners on that type therefore see both a success-typed event and a
                        // failure event for one request.
                        if (code == 403006) {
                            PublicRetCode publicRetCode = new PublicRetCode();
                            publicRetCode.setCode(403006);
                            emitStoreChange(type, publicRetCode);
                        }


                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void onFailure(Call<PublicRetCode> call, Throwable t) {
                Loger.i(tag, "onFailure-发送验证码--t:" + t.toString() + (call != null ? call.toString() : "call=null"));
                String errorEvent = AccountAction.AccountActionEvent.SMS_VCODE_FAIL.name();
                emitStoreChange(errorEvent, ErrorUtil.getErrorStr(t));
            }
        });
    }


    /**
     * Wraps each event name and payload in a MainStoreEvent.
     */
    @Override
    public StoreChangeEvent changeEvent(String eventName, Object object) {
        return new MainStoreEvent(eventName, object);
    }


    public class MainStoreEvent extends StoreChangeEvent {

        public MainStoreEvent(String eventName, Object object) {
            super(eventName, object);
        }

    }


    /**
     * The constant names are the action type strings that onAction accepts and the event names
     * this store emits. The *_FAIL and AuthorizedRegister constants are only emitted, never
     * dispatched.
     */
    public enum Event {


        SMS_VCODE,
        SMS_VCODE_FAIL,
        GEOIP2,
        GEOIP2_FAIL,

        AuthorizedLogIn,//授权登录
        AuthorizedRegister, //新授权注册
        AuthorizedLogInFail,//授权登录 失败

        REGISTER_OR_LOGIN,//登录
        REGISTER_OR_LOGIN_FAIL//登录失败
    }
}
