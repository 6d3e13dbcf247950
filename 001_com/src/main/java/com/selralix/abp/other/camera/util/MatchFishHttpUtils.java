/*
 * Sends the request for more images of a fish and reports the outcome through a callback given to
 * the constructor. fishMoreImages enqueues a Retrofit call. On HTTP 200 with a body, the body text
 * is parsed with Gson into FishMoreImages, and its data goes to onSuss. A non-200 code, a missing
 * body, a null parse result, null data, an exception or a network failure goes to onFail with an
 * error string. If the callback is null, every outcome is dropped silently.
 */
package com.selralix.abp.other.camera.util;

import com.google.gson.Gson;
import com.selralix.abp.news.addarticle.util.ArticlesHttpUtils;
import com.selralix.abp.other.camera.model.FishMoreImages;
import com.selralix.network.HttpUtil;
import com.selralix.util.ErrorUtil;
import com.selralix.util.Loger;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MatchFishHttpUtils {
    private static String TAG = ArticlesHttpUtils.class.getName();
    /**
     * Receiver of results, fixed at construction; may be null, in which case nothing is reported.
     */
    HttpCallBack mHttpCallBack;

    public MatchFishHttpUtils(HttpCallBack mHttpCallBack) {
        this.mHttpCallBack = mHttpCallBack;
    }

    /**
     * onSuss receives the parsed data object; onFail receives a readable error text.
     */
    public interface HttpCallBack {
        void onSuss(Object object);

        void onFail(String errorMsg);
    }

    /**
     * The map is handed unchanged to the API's fishMoreImages call; nothing is checked here.
     */
    public void fishMoreImages(Map<String, Object> map) {
        Call<ResponseBody> call = HttpUtil.getInstance().apiNews().fishMoreImages(map);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Loger.i(TAG, "FishMoreImages.code():" + response.code());
                // Success needs both a non-null body and exactly code 200; any other code,
                // including other 2xx codes such as 201, takes the else branch and is reported as
                // failure.
                if (response.body() != null && response.code() == 200) {
                    try {
                        if (response.body() == null) {
                            if (mHttpCallBack != null) {
                                mHttpCallBack.onFail(ErrorUtil.getErrorStr(response));
                                return;
                            }
                        } else {
                            // string() reads the whole body in one go, and an OkHttp body can be
                            // consumed only once.
                            String result = response.body().string();
                            Loger.i(TAG, "FishMoreImages body :" + result);
                            // Gson returns null for an empty string, which reaches onFail below;
                            // malformed JSON throws and is caught further down.
                            FishMoreImages info = new Gson().fromJson(result, FishMoreImages.class);
                            if (info == null || info.getData() == null){
                                if (mHttpCallBack != null) {
                                    mHttpCallBack.onFail(ErrorUtil.getErrorStr(response));
                                    return;
                                }
                            }else {
                                if (mHttpCallBack != null) {
                                    mHttpCallBack.onSuss(info.getData());
                                    return;
                                }
                            }
                        }
                    } catch (Exception e) {
                        // Any failure while reading or parsing the body is reported with the error
                        // string built from the response.
                        if (mHttpCallBack != null) {
                            mHttpCallBack.onFail(ErrorUtil.getErrorStr(response));
                        }
                        e.printStackTrace();
                        return;
                    }
                } else {
                    if (mHttpCallBack != null) {
                        mHttpCallBack.onFail(ErrorUtil.getErrorStr(response));
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (mHttpCallBack != null) {
                    mHttpCallBack.onFail(ErrorUtil.getErrorStr(t));
                }
            }
        });
    }
}
