/*
 * Sends merchant shop requests to the server and reports each outcome through a success-or-failure
 * listener. Shop application, authentication and detail calls go over Retrofit through HttpUtil's
 * user API, parse the raw body with Gson, and report to the one HttpCallBack given to the
 * constructor. Customer-service and merchant-user calls instead take their own listener per call
 * and get a body Retrofit has already converted. Adding or removing a customer-service member goes
 * over the chat socket through RequestChatService rather than HTTP. Each HTTP method returns right
 * after enqueueing, so results arrive later, and a null listener means the result is dropped after
 * logging.
 */
package com.selralix.abp.my.applyMer.utils;

import android.util.Log;

import com.google.gson.Gson;
import com.selralix.abp.my.merchants.model.ApplyShopModel;
import com.selralix.abp.my.merchants.model.MerchantCsUsers;
import com.selralix.abp.my.applyMer.model.StoreAuthenticationModel;
import com.selralix.abp.my.merchants.model.StoreModel;
import com.selralix.abp.my.merchants.model.StroreSussModel;
import com.selralix.network.HttpUtil;
import com.selralix.network.model.SimpleRetCode;
import com.selralix.network.socket.RequestChatService;
import com.selralix.preferences.AppCache;
import com.selralix.util.ErrorUtil;
import com.selralix.util.Loger;
import com.melderex.pomelo.exception.PomeloException;
import com.melderex.pomelo.websocket.OnDataHandler;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One instance can run several requests at once, and applyShopV2, applyShopAuthentication and
 * shopDetail all report to the same mHttpCallBack, so a caller sharing an instance can tell the
 * replies apart only by the type of object passed to onSuss.
 */
public class StoreHttpsUtils {

    // 定义接口
    public interface HttpCallBack {
        /**
         * The argument type depends on the request: applyShopV2 passes StroreSussModel.DataBean,
         * applyShopAuthentication passes the whole StroreSussModel, and shopDetail passes an
         * ApplyShopModel, so the receiver must cast to match the call it made.
         */
        void onSuss(Object Data);

        /**
         * Receives the text ErrorUtil builds from either the failed Response or the transport
         * Throwable.
         */
        void onFail(String msg);
    }

    /**
     * Set once in the constructor; if null, the three shop requests still run but their results
     * are discarded.
     */
    HttpCallBack mHttpCallBack;
    /**
     * Fully qualified class name, used as the log tag for every request in this class.
     */
    String tag = getClass().getName();

    public StoreHttpsUtils(HttpCallBack mHttpCallBack) {
        this.mHttpCallBack = mHttpCallBack;
    }

    /**
     * Submits a new shop application: the model becomes the JSON body; on HTTP 200 with a body
     * AppCache.updata is called and the data part of the parsed reply goes to onSuss, while any
     * other status, a parse error or a network failure goes to onFail.
     */
    public void applyShopV2(ApplyShopModel mApplyShopModel) {
        String json = new Gson().toJson(mApplyShopModel).toString();
        // Retrofit sends a RequestBody unchanged, so the server receives exactly this Gson output
        // with a UTF-8 JSON content type.
        RequestBody id = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        // Logs the full request JSON, so every field of the application model appears in the log.
        Loger.i(tag, "---ApplyShopModel---json:" + json);
        Call<ResponseBody> call = HttpUtil.getInstance().apiUser().applyShopV2(id);
        // enqueue runs the request off the calling thread; this method returns before either
        // callback fires.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Every method in this class logs the same "ApplyShopModel code" text, so only the
                // status value distinguishes these lines.
                Log.i(tag, "ApplyShopModel code:" + response.code());
                if (response.code() == 200 && response.body() != null) {
                    // Called as soon as a 200 arrives and before the body is parsed, so it runs
                    // even when parsing then fails and onFail is reported.
                    AppCache.getInstance().updata();
                    try {
                        if (response.body() == null) {

                            if (mHttpCallBack != null) {
                                mHttpCallBack.onFail(ErrorUtil.getErrorStr(response));
                            }
                        } else {
                            // OkHttp's string() reads and consumes the body stream, so the body
                            // can be read only this once; an IOException here lands in the catch
                            // block.
                            String json = response.body().string();
                            Loger.e(tag, "ApplyShopModel--string:" + json);
                            // Gson returns null for an empty body, which the null check below
                            // turns into onFail; malformed JSON throws instead and is reported by
                            // the catch.
                            StroreSussModel mStroreSussModel = new Gson().fromJson(json, StroreSussModel.class);
                            if (mStroreSussModel == null) {
                                if (mHttpCallBack != null) {
                                    mHttpCallBack.onFail(ErrorUtil.getErrorStr(response));
                                }
                            } else {
                                // If the reply has no data member, getData yields null and onSuss
                                // receives null rather than onFail being called.
                                StroreSussModel.DataBean mAreaHomeBean = mStroreSussModel.getData();
                                if (mHttpCallBack != null) {
                                    mHttpCallBack.onSuss(mAreaHomeBean);
                                }
                            }
                        }
                    } catch (Exception e) {
                        // Any exception raised while reading or parsing, including one thrown by
                        // the caller's own onSuss, ends here, so onFail can follow an onSuss for
                        // the same reply.
                        e.printStackTrace();
                        if (mHttpCallBack != null) {
                            mHttpCallBack.onFail(ErrorUtil.getErrorStr(response));
                        }
                    }


                } else {
                    // Reached for any status other than 200, for example 201 or 401, and for a 200
                    // without a body.
                    if (mHttpCallBack != null) {
                        mHttpCallBack.onFail(ErrorUtil.getErrorStr(response));
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // onFailure covers transport problems such as no connection, a timeout or
                // cancellation; no HTTP status exists then, so the error text comes from the
                // Throwable.
                Log.i(tag, "Throwable :" + t.toString());
                if (mHttpCallBack != null) {
                    mHttpCallBack.onFail(ErrorUtil.getErrorStr(t));
                }
            }
        });
    }


    /**
     * Submits shop authentication data the same way as applyShopV2, with two differences:
     * AppCache.updata is not called, and onSuss receives the whole parsed StroreSussModel rather
     * than only getData().
     */
    public void applyShopAuthentication(StoreAuthenticationModel mApplyShopModel) {
        String json = new Gson().toJson(mApplyShopModel).toString();
        RequestBody id = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Loger.i(tag, "---ApplyShopModel---json:" + json);
        Call<ResponseBody> call = HttpUtil.getInstance().apiUser().applyShopAuthentication(id);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Log.i(tag, "ApplyShopModel code:" + response.code());
                if (response.code() == 200 && response.body() != null) {
                    try {
                        if (response.body() == null) {
                            if (mHttpCallBack != null) {
                                mHttpCallBack.onFail(ErrorUtil.getErrorStr(response));
                            }
                        } else {
                            String json = response.body().string();
                            Loger.e(tag, "ApplyShopModel--string:" + json);
                            StroreSussModel mStroreSussModel = new Gson().fromJson(json, StroreSussModel.class);
                            if (mStroreSussModel == null) {
                                if (mHttpCallBack != null) {
                                    mHttpCallBack.onFail(ErrorUtil.getErrorStr(response));
                                }
                            } else {
                                if (mHttpCallBack != null) {
                                    mHttpCallBack.onSuss(mStroreSussModel);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (mHttpCallBack != null) {
                            mHttpCallBack.onFail(ErrorUtil.getErrorStr(response));
                        }
                    }


                } else {
                    if (mHttpCallBack != null) {
                        mHttpCallBack.onFail(ErrorUtil.getErrorStr(response));
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.i(tag, "Throwable :" + t.toString());
                if (mHttpCallBack != null) {
                    mHttpCallBack.onFail(ErrorUtil.getErrorStr(t));
                }
            }
        });
    }

    /**
     * Fetches one shop's details by passing the map to the shopDetail endpoint and reports them to
     * onSuss as an ApplyShopModel, the same type applyShopV2 submits.
     */
    public void shopDetail(Map<String, Object> map) {
        Call<ResponseBody> call = HttpUtil.getInstance().apiUser().shopDetail(map);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Log.i(tag, "ApplyShopModel code:" + response.code());
                // Only the status is checked here; a 200 with no body is caught by the explicit
                // null check inside the try.
                if (response.code() == 200) {
                    try {
                        if (response.body() == null) {
                            if (mHttpCallBack != null) {
                                mHttpCallBack.onFail(ErrorUtil.getErrorStr(response));
                            }
                        } else {
                            String json = response.body().string();
                            JSONObject jsonObject = new JSONObject(json);
                            // The reply is an envelope whose "data" member holds the shop;
                            // getString throws JSONException if that key is missing, which the
                            // catch reports as onFail, and for an object value it returns that
                            // object's JSON text for Gson to parse.
                            json = jsonObject.getString("data");
                            Loger.e(tag, "ApplyShopModel--string:" + json);
                            StoreModel mStoreModel = new Gson().fromJson(json, StoreModel.class);
                            if (mStoreModel == null) {
                                if (mHttpCallBack != null) {
                                    mHttpCallBack.onFail(ErrorUtil.getErrorStr(response));
                                }
                            } else {
                                if (mHttpCallBack != null) {
                                    // The ApplyShopModel is built only when a callback exists, and
                                    // is filled from the StoreModel by toApplyShopModel before
                                    // being handed over.
                                    ApplyShopModel mApplyShopModel = new ApplyShopModel();
                                    mApplyShopModel.toApplyShopModel(mStoreModel);
                                    mHttpCallBack.onSuss(mApplyShopModel);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (mHttpCallBack != null) {
                            mHttpCallBack.onFail(ErrorUtil.getErrorStr(response));
                        }
                    }


                } else {
                    if (mHttpCallBack != null) {
                        mHttpCallBack.onFail(ErrorUtil.getErrorStr(response));
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.i(tag, "Throwable :" + t.toString());
                if (mHttpCallBack != null) {
                    mHttpCallBack.onFail(ErrorUtil.getErrorStr(t));
                }
            }
        });
    }

    /**
     * Listener for merchantCsOrUsers, typed so the caller gets MerchantCsUsers directly without
     * casting.
     */
    public interface MerchantCsUsersEvent {
        void onSuss(MerchantCsUsers data);

        void onFail(String msg);
    }

    /**
     * Queries customer-service staff or users with the given map; Retrofit converts the body to
     * MerchantCsUsers itself, so a body that fails conversion arrives through onFailure rather
     * than onResponse.
     */
    public void merchantCsOrUsers(Map<String, Object> map, MerchantCsUsersEvent event) {
        Call<MerchantCsUsers> call = HttpUtil.getInstance().apiUser().merchantCsOrUsers(map);
        call.enqueue(new Callback<MerchantCsUsers>() {
            @Override
            public void onResponse(Call<MerchantCsUsers> call, Response<MerchantCsUsers> response) {
                Log.i(tag, "ApplyShopModel code:" + response.code());
                // Both conditions must hold; any non-200 status goes to onFail with ErrorUtil's
                // text from the response.
                if (response.code() == 200 && response.body() != null) {
                    if (event != null) {
                        event.onSuss(response.body());
                    }
                } else {
                    if (event != null) {
                        event.onFail(ErrorUtil.getErrorStr(response));
                    }
                }
            }

            @Override
            public void onFailure(Call<MerchantCsUsers> call, Throwable t) {
                Log.i(tag, "Throwable :" + t.toString());
                if (event != null) {
                    event.onFail(ErrorUtil.getErrorStr(t));
                }
            }
        });
    }

    /**
     * Shared listener for editMerchantUsers, editMerchantCs and editMerchantCsEnable, each of
     * which yields only a SimpleRetCode.
     */
    public interface EditMerchantUsersEvent {
        void onSuss(SimpleRetCode data);

        void onFail(String msg);
    }

    /**
     * Sends an edit of merchant users with the map's parameters; HTTP 200 with a body counts as
     * success here, and the SimpleRetCode's own contents are left for the listener to inspect.
     */
    public void editMerchantUsers(Map<String, Object> map, EditMerchantUsersEvent event) {
        Call<SimpleRetCode> call = HttpUtil.getInstance().apiUser().editMerchantUsers(map);
        call.enqueue(new Callback<SimpleRetCode>() {
            @Override
            public void onResponse(Call<SimpleRetCode> call, Response<SimpleRetCode> response) {
                Log.i(tag, "ApplyShopModel code:" + response.code());
                if (response.code() == 200 && response.body() != null) {
                    if (event != null) {
                        event.onSuss(response.body());
                    }
                } else {
                    if (event != null) {
                        event.onFail(ErrorUtil.getErrorStr(response));
                    }
                }
            }

            @Override
            public void onFailure(Call<SimpleRetCode> call, Throwable t) {
                Log.i(tag, "Throwable :" + t.toString());
                if (event != null) {
                    event.onFail(ErrorUtil.getErrorStr(t));
                }
            }
        });
    }

    /**
     * Adds or removes customer-service member csNo for shop shopNo over the chat socket, with
     * isAdd choosing addCs or deleteCs and modal passed through unchanged; the server's answer
     * arrives through onDataHandler, not through any listener of this class.
     */
    public void merchantCs(long shopNo, long csNo, boolean isAdd, int modal, OnDataHandler onDataHandler) {
        if (isAdd) {
            try {
                // If building or sending the request throws JSONException or PomeloException, only
                // the stack trace is printed and onDataHandler is never called, so a caller
                // waiting on it gets no result for that attempt.
                RequestChatService.getInstance().addCs(shopNo, csNo, modal, onDataHandler);
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (PomeloException e) {
                e.printStackTrace();
            }
        } else {
            try {
                RequestChatService.getInstance().deleteCs(shopNo, csNo, modal, onDataHandler);
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (PomeloException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same flow as editMerchantUsers against the editMerchantCs endpoint, reporting through the
     * same EditMerchantUsersEvent.
     */
    public void editMerchantCs(Map<String, Object> map, EditMerchantUsersEvent event) {
        Call<SimpleRetCode> call = HttpUtil.getInstance().apiUser().editMerchantCs(map);
        call.enqueue(new Callback<SimpleRetCode>() {
            @Override
            public void onResponse(Call<SimpleRetCode> call, Response<SimpleRetCode> response) {
                Log.i(tag, "ApplyShopModel code:" + response.code());
                if (response.code() == 200 && response.body() != null) {
                    if (event != null) {
                        event.onSuss(response.body());
                    }
                } else {
                    if (event != null) {
                        event.onFail(ErrorUtil.getErrorStr(response));
                    }
                }
            }

            @Override
            public void onFailure(Call<SimpleRetCode> call, Throwable t) {
                Log.i(tag, "Throwable :" + t.toString());
                if (event != null) {
                    event.onFail(ErrorUtil.getErrorStr(t));
                }
            }
        });
    }

    /**
     * Same flow again for the editMerchantCsEnable endpoint; the map carries the parameters that
     * endpoint reads, and the listener gets the bare SimpleRetCode.
     */
    public void editMerchantCsEnable(Map<String, Object> map, EditMerchantUsersEvent event) {
        Call<SimpleRetCode> call = HttpUtil.getInstance().apiUser().editMerchantCsEnable(map);
        call.enqueue(new Callback<SimpleRetCode>() {
            @Override
            public void onResponse(Call<SimpleRetCode> call, Response<SimpleRetCode> response) {
                Log.i(tag, "ApplyShopModel code:" + response.code());
                if (response.code() == 200 && response.body() != null) {
                    if (event != null) {
                        event.onSuss(response.body());
                    }
                } else {
                    if (event != null) {
                        event.onFail(ErrorUtil.getErrorStr(response));
                    }
                }
            }

            @Override
            public void onFailure(Call<SimpleRetCode> call, Throwable t) {
                Log.i(tag, "Throwable :" + t.toString());
                if (event != null) {
                    event.onFail(ErrorUtil.getErrorStr(t));
                }
            }
        });
    }


}
