/*
 * Sends shop and merchant requests to the server and turns the replies into listener callbacks.
 * Most methods queue an asynchronous Retrofit call on HttpUtil's apiNews() service, so they return
 * before any result arrives. The shop application, authentication and detail requests all report
 * to the single HttpCallBack given to the constructor. The customer-service and user edits take
 * their own listener on each call. merchantCs is the one path that uses the RequestChatService
 * socket instead of HTTP.
 */
package com.selralix.abp.my.merchants.utils;

import android.util.Log;

import com.google.gson.Gson;
import com.selralix.abp.my.merchants.model.ApplyShopModel;
import com.selralix.abp.my.merchants.model.MerchantCsUsers;
import com.selralix.abp.my.merchants.model.StoreAuthenticationModel;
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

public class StoreHttpsUtils {
    /**
     * Log tag taken from the runtime class, so a subclass logs under its own name.
     */
    String tag = getClass().getName();
    /**
     * May be null; every use is guarded, so requests still run but their results are silently
     * dropped. Requests made on the same instance all report to this one listener, so callers tell
     * replies apart only by the payload type.
     */
    HttpCallBack mHttpCallBack;

    public StoreHttpsUtils(HttpCallBack httpCallBack) {
        super();
        this.mHttpCallBack = httpCallBack;
    }

    /**
     * Serializes the model with Gson and hands the body to ResponseData, which does the actual
     * send and parsing; the full JSON is logged first.
     */
    public void applyShopV2(ApplyShopModel model) {
        String json = new Gson().toJson(model).toString();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Loger.i(tag, "---ApplyShopModel---json:" + json);
        ResponseData( body);
    }

    /**
     * Same serialization as applyShopV2 but posts to the authentication endpoint, does not refresh
     * AppCache, and hands the whole StroreSussModel to onSuss rather than its data part.
     */
    public void applyShopAuthentication(StoreAuthenticationModel model) {
        String json = new Gson().toJson(model).toString();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Loger.i(tag, "---ApplyShopModel---json:" + json);
        HttpUtil.getInstance().apiNews().applyShopAuthentication(body)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        Log.i(tag, "ApplyShopModel code:" + response.code());
                        // Only an HTTP 200 with a body counts as success; any other status,
                        // including other 2xx codes such as 201, goes to the else branch and is
                        // described by ErrorUtil.
                        if (response.code() == 200 && response.body() != null) {

                            try {
                                if (response.body() == null) {
                                    if (mHttpCallBack != null)
                                        mHttpCallBack.onFail(ErrorUtil.getErrorStr(response));
                                    return;
                                }
                                // The body stream can be read only once; an IOException here or a
                                // Gson syntax error below lands in the catch block and becomes
                                // onFail.
                                String string = response.body().string();
                                Loger.e(tag, "ApplyShopModel--string:" + string);
                                // Gson returns null for empty text, which is why a null model is
                                // reported as a failure.
                                StroreSussModel model = new Gson().fromJson(string, StroreSussModel.class);
                                if (model == null) {
                                    if (mHttpCallBack != null)
                                        mHttpCallBack.onFail(ErrorUtil.getErrorStr(response));
                                    return;
                                }
                                if (mHttpCallBack != null) mHttpCallBack.onSuss(model);
                            } catch (Exception e) {
                                e.printStackTrace();
                                if (mHttpCallBack != null)
                                    mHttpCallBack.onFail(ErrorUtil.getErrorStr(response));
                            }


                        } else {
                            if (mHttpCallBack != null)
                                mHttpCallBack.onFail(ErrorUtil.getErrorStr(response));
                        }


                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {

                        // Called when no HTTP response was obtained at all (network or conversion
                        // error), so the Throwable rather than the response is described.
                        Log.i(tag, "Throwable :" + t.toString());
                        if (mHttpCallBack != null)
                            mHttpCallBack.onFail(ErrorUtil.getErrorStr(t));

                    }
                });
    }

    /**
     * Posts an already built body to the applyShopV2 endpoint; callers are expected to build it as
     * applyShopV2 does.
     */
    public void ResponseData(RequestBody body) {
        HttpUtil.getInstance().apiNews().applyShopV2(body)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        Log.i(tag, "ApplyShopModel code:" + response.code());
                        if (response.code() == 200 && response.body() != null) {
                            // The cache refresh runs as soon as a 200 with a body arrives, before
                            // parsing, so it happens even if the body later fails to parse.
                            AppCache.getInstance().updata();

                            try {
                                if (response.body() == null) {
                                    if (mHttpCallBack != null)
                                        mHttpCallBack.onFail(ErrorUtil.getErrorStr(response));
                                    return;
                                }
                                String string = response.body().string();
                                Loger.e(tag, "ApplyShopModel--string:" + string);
                                StroreSussModel model = new Gson().fromJson(string, StroreSussModel.class);
                                if (model == null) {
                                    if (mHttpCallBack != null)
                                        mHttpCallBack.onFail(ErrorUtil.getErrorStr(response));
                                    return;
                                }
                                // Only the data part is delivered; if the reply has no "data"
                                // field this is null and onSuss receives null.
                                StroreSussModel.DataBean shop = model.getData();
                                if (mHttpCallBack != null) mHttpCallBack.onSuss(shop);
                            } catch (Exception e) {
                                e.printStackTrace();
                                if (mHttpCallBack != null)
                                    mHttpCallBack.onFail(ErrorUtil.getErrorStr(response));
                            }


                        } else {
                            if (mHttpCallBack != null)
                                mHttpCallBack.onFail(ErrorUtil.getErrorStr(response));
                        }


                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {

                        Log.i(tag, "Throwable :" + t.toString());
                        if (mHttpCallBack != null)
                            mHttpCallBack.onFail(ErrorUtil.getErrorStr(t));

                    }
                });
    }


    /**
     * Fetches shop details for the given parameters and reports them as an ApplyShopModel, the
     * same type used to submit an application.
     */
    public void shopDetail(Map<String, Object> map) {
        HttpUtil.getInstance().apiNews().shopDetail(map)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        Log.i(tag, "ApplyShopModel code:" + response.code());
                        // Unlike the other handlers, only the status is checked here; the null
                        // body case is handled inside the try block.
                        if (response.code() == 200) {

                            try {
                                if (response.body() == null) {
                                    if (mHttpCallBack != null)
                                        mHttpCallBack.onFail(ErrorUtil.getErrorStr(response));
                                    return;
                                }
                                String string = response.body().string();
                                // The reply is unwrapped with org.json first: a missing "data" key
                                // throws JSONException, which the catch turns into onFail, and the
                                // nested object is re-read as text so Gson can map it.
                                JSONObject jsonObject = new JSONObject(string);
                                String data = jsonObject.getString("data");
                                Loger.e(tag, "ApplyShopModel--string:" + data);
                                StoreModel storeModel = new Gson().fromJson(data, StoreModel.class);
                                if (storeModel == null) {
                                    if (mHttpCallBack != null)
                                        mHttpCallBack.onFail(ErrorUtil.getErrorStr(response));
                                    return;
                                }
                                if (mHttpCallBack != null) {
                                    // The StoreModel is converted only when a listener exists,
                                    // since the result would otherwise be discarded.
                                    ApplyShopModel shopModel = new ApplyShopModel();
                                    shopModel.toApplyShopModel(storeModel);
                                    mHttpCallBack.onSuss(shopModel);
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                                if (mHttpCallBack != null)
                                    mHttpCallBack.onFail(ErrorUtil.getErrorStr(response));
                            }


                        } else {
                            if (mHttpCallBack != null)
                                mHttpCallBack.onFail(ErrorUtil.getErrorStr(response));
                        }


                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {

                        Log.i(tag, "Throwable :" + t.toString());
                        if (mHttpCallBack != null)
                            mHttpCallBack.onFail(ErrorUtil.getErrorStr(t));

                    }
                });
    }


    /**
     * Retrofit converts the body straight to MerchantCsUsers, so no manual parsing is done here.
     * Conversion errors arrive through onFailure instead of a catch block.
     */
    public void merchantCsOrUsers(Map<String, Object> map, MerchantCsUsersEvent event) {
        HttpUtil.getInstance().apiNews().merchantCsOrUsers(map)
                .enqueue(new Callback<MerchantCsUsers>() {
                    @Override
                    public void onResponse(Call<MerchantCsUsers> call, Response<MerchantCsUsers> response) {
                        Log.i(tag, "ApplyShopModel code:" + response.code());
                        if (response.code() == 200 && response.body() != null) {
                            // The typed body is forwarded as is; its contents are not inspected.
                            if (event != null) event.onSuss(response.body());
                        } else {
                            if (event != null) event.onFail(ErrorUtil.getErrorStr(response));
                        }


                    }

                    @Override
                    public void onFailure(Call<MerchantCsUsers> call, Throwable t) {

                        Log.i(tag, "Throwable :" + t.toString());
                        if (event != null) event.onFail(ErrorUtil.getErrorStr(t));

                    }
                });
    }

    /**
     * Any 200 with a body is reported through onSuss without looking at the SimpleRetCode inside,
     * so a server-side error code carried in the body still reaches the success path.
     */
    public void editMerchantUsers(Map<String, Object> map, EditMerchantUsersEvent event) {
        HttpUtil.getInstance().apiNews().editMerchantUsers(map)
                .enqueue(new Callback<SimpleRetCode>() {
                    @Override
                    public void onResponse(Call<SimpleRetCode> call, Response<SimpleRetCode> response) {
                        Log.i(tag, "ApplyShopModel code:" + response.code());
                        if (response.code() == 200 && response.body() != null) {
                            if (event != null) event.onSuss(response.body());
                        } else {
                            if (event != null) event.onFail(ErrorUtil.getErrorStr(response));
                        }


                    }

                    @Override
                    public void onFailure(Call<SimpleRetCode> call, Throwable t) {

                        Log.i(tag, "Throwable :" + t.toString());
                        if (event != null) event.onFail(ErrorUtil.getErrorStr(t));

                    }
                });
    }

    /**
     * Adds or removes a customer-service user through the chat socket, choosing addCs or deleteCs
     * by isAdd with the same arguments. The result arrives through onDataHandler, not through HTTP
     * callbacks.
     */
    public void merchantCs(long merchant_id, long user_id, boolean isAdd, int type, OnDataHandler onDataHandler) {
        if (isAdd) {
            try {
                // A JSONException or PomeloException thrown while sending is only printed, so
                // onDataHandler is never called and the caller receives no signal of the failure.
                RequestChatService.getInstance().addCs( merchant_id,  user_id,  type, onDataHandler);
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (PomeloException e) {
                e.printStackTrace();
            }

        } else {
            try {
                RequestChatService.getInstance().deleteCs( merchant_id,  user_id,  type, onDataHandler);
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (PomeloException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same flow as editMerchantUsers, aimed at the editMerchantCs endpoint and reporting to a
     * per-call listener.
     */
    public void editMerchantCs(Map<String, Object> map, EditMerchantUsersEvent event) {
        HttpUtil.getInstance().apiNews().editMerchantCs(map)
                .enqueue(new Callback<SimpleRetCode>() {
                    @Override
                    public void onResponse(Call<SimpleRetCode> call, Response<SimpleRetCode> response) {
                        Log.i(tag, "ApplyShopModel code:" + response.code());
                        if (response.code() == 200 && response.body() != null) {
                            if (event != null) event.onSuss(response.body());
                        } else {
                            if (event != null) event.onFail(ErrorUtil.getErrorStr(response));
                        }


                    }

                    @Override
                    public void onFailure(Call<SimpleRetCode> call, Throwable t) {

                        Log.i(tag, "Throwable :" + t.toString());
                        if (event != null) event.onFail(ErrorUtil.getErrorStr(t));

                    }
                });
    }

    /**
     * Same flow again for the editMerchantCsEnable endpoint; the map carries whatever parameters
     * that endpoint expects.
     */
    public void editMerchantCsEnable(Map<String, Object> map, EditMerchantUsersEvent event) {
        HttpUtil.getInstance().apiNews().editMerchantCsEnable(map)
                .enqueue(new Callback<SimpleRetCode>() {
                    @Override
                    public void onResponse(Call<SimpleRetCode> call, Response<SimpleRetCode> response) {
                        Log.i(tag, "ApplyShopModel code:" + response.code());
                        if (response.code() == 200 && response.body() != null) {
                            if (event != null) event.onSuss(response.body());
                        } else {
                            if (event != null) event.onFail(ErrorUtil.getErrorStr(response));
                        }


                    }

                    @Override
                    public void onFailure(Call<SimpleRetCode> call, Throwable t) {

                        Log.i(tag, "Throwable :" + t.toString());
                        if (event != null) event.onFail(ErrorUtil.getErrorStr(t));

                    }
                });
    }


    /**
     * onSuss takes Object because the payload differs by request: ResponseData sends
     * StroreSussModel.DataBean (possibly null), applyShopAuthentication sends StroreSussModel, and
     * shopDetail sends ApplyShopModel. The receiver must cast according to the request it made.
     */
    public interface HttpCallBack {
        void onFail(String error);

        void onSuss(Object msg);
    }

    /**
     * Shared by editMerchantUsers, editMerchantCs and editMerchantCsEnable. onFail receives the
     * ErrorUtil description of either a non-200 response or a transport error.
     */
    public interface EditMerchantUsersEvent {
        void onFail(String error);

        void onSuss(SimpleRetCode e);
    }

    /**
     * Used only by merchantCsOrUsers, whose reply Retrofit has already converted to
     * MerchantCsUsers.
     */
    public interface MerchantCsUsersEvent {
        void onFail(String error);

        void onSuss(MerchantCsUsers e);
    }
}
