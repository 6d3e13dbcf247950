/*
 * Wraps two news-API calls, a story-detail lookup and a second-hand edit, and turns each Retrofit
 * result into a plain string callback. Both methods enqueue asynchronously and report one of
 * onSuss, with the raw response text, or onFail, with an error string built by ErrorUtil. Only an
 * HTTP 200 with a body counts as success; the body's own content is not checked here.
 */
package com.selralix.abp.news.secondhand.util;

import android.util.Log;

import com.google.gson.Gson;
import com.selralix.abp.news.secondhand.model.EditSecondHand;
import com.selralix.network.HttpUtil;
import com.selralix.util.ErrorUtil;

import java.io.IOException;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SecondHandHttpUtil {

    private String tag = getClass().getName();

    /**
     * Created lazily on the first instance() call and reused afterwards; it keeps no per-request
     * state, so one object serves every caller.
     */
    private static SecondHandHttpUtil instance;

    public static SecondHandHttpUtil instance() {
        if (instance == null) instance = new SecondHandHttpUtil();
        return instance;
    }


    /**
     * The map is passed unchanged as the request parameters of storiesDetailJson.
     */
    public void storiesDetail(Map<String, String> map, final CallBack call) {
        HttpUtil.getInstance().apiNews().storiesDetailJson(map)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call1, Response<ResponseBody> response) {
                        // Any other status, such as 404 or 500, or a missing body, goes to the
                        // else branch and is reported as a failure built from the response.
                        if (response.code() == 200 && response.body() != null) {
                            try {
                                // string() reads the whole body at once and can throw IOException,
                                // which becomes an onFail instead of an onSuss.
                                String json = response.body().string();
                                Log.i(tag, "storiesDetail：" + json);
                                // A null callback is allowed; the result is then only logged.
                                if (call != null) {
                                    call.onSuss(json);
                                }
                            } catch (IOException e) {
                                if (call != null) {
                                    call.onFail(ErrorUtil.getErrorStr(e));
                                }
                                e.printStackTrace();
                            }
                        } else {
                            if (call != null) {
                                call.onFail(ErrorUtil.getErrorStr(response));
                            }
                        }
                    }

                    // Network errors and other thrown failures arrive here without any response.
                    @Override
                    public void onFailure(Call<ResponseBody> call1, Throwable t) {
                        Log.i(tag, "onFailure t=" + t.toString());
                        if (call != null)
                            call.onFail(ErrorUtil.getErrorStr(t));
                    }
                });
    }

    public void editSecondHand(EditSecondHand model, final CallBack call) {
        // A default Gson leaves out null fields, so only the fields set on the model reach the
        // server.
        String myJson = new Gson().toJson(model);
        Log.i(tag, "myJson：" + myJson);

        // Sends the JSON as a UTF-8 application/json body rather than as form fields.
        RequestBody requestBody = RequestBody.
                create(MediaType.
                        parse("application/json; charset=utf-8"), myJson.toString());

        HttpUtil.getInstance().apiNews().editSecondHand(requestBody)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call1, Response<ResponseBody> response) {
                        // Same success rule as storiesDetail: status 200 and a non-null body.
                        if (response.code() == 200 && response.body() != null) {
                            try {
                                String json = response.body().string();
                                Log.i(tag, "editSecondHand：" + json);
                                if (call != null) {
                                    call.onSuss(json);
                                }
                            } catch (IOException e) {
                                if (call != null) {
                                    call.onFail(ErrorUtil.getErrorStr(e));
                                }
                                e.printStackTrace();
                            }
                        } else {
                            if (call != null) {
                                call.onFail(ErrorUtil.getErrorStr(response));
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call1, Throwable t) {
                        Log.i(tag, "editSecondHand onFailure=" + t.toString());
                        if (call != null)
                            call.onFail(ErrorUtil.getErrorStr(t));
                    }
                });
    }

    /**
     * Receives the outcome of one request: onSuss gets the raw response text, onFail an error
     * message.
     */
    public interface CallBack {
        void onSuss(String json);

        void onFail(String error);
    }
}
