/*
 * Sends a second-stage fish analysis request through the shared HttpUtil Retrofit service and
 * reports the raw JSON reply or an error string. fishAnalyseSecond enqueues the call and reads the
 * reply body once as a string. That string is parsed into PublicRetCode only to check its code,
 * and the unparsed string goes to onSuss when the code is 0. Every other path builds its message
 * with ErrorUtil.getErrorStr, from either the response or the thrown error. No callback runs when
 * the supplied listener is null.
 */
package com.selralix.abp.my.personal.utils;

import android.util.Log;

import com.selralix.abp.my.personal.model.FishAnalysisModel;
import com.selralix.network.HttpUtil;
import com.selralix.network.model.PublicRetCode;
import com.selralix.util.ErrorUtil;
import com.selralix.util.JsonParserHelper;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FishAnalysisHttpUtil {
    private static final String TAG = FishAnalysisHttpUtil.class.getName();

    HttpCallBack mHttpCallBack;

    public FishAnalysisHttpUtil(HttpCallBack httpCallBack) {
        this.mHttpCallBack = httpCallBack;
    }

    public interface HttpCallBack {
        void onSuss(FishAnalysisModel.DataBean dataBean);

        void onFail(String onFail);
    }

    public interface FishAnalyseSecondCallBack {
        void onSuss(String str);

        void onFail(String s);
    }

    public void fishAnalyseSecond(Map<String, Object> map, final FishAnalyseSecondCallBack back) {
        Call<ResponseBody> call = HttpUtil.getInstance().apiNews().fishAnalyseSecond(map);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Log.i(TAG, "fishAnalyse:" + response.code());
                try {
                    // Retrofit leaves body() null for replies that are not 2xx, so HTTP errors
                    // usually take this branch rather than the non-200 branch below.
                    if (response.body() == null) {
                        if (back != null) {
                            back.onFail(ErrorUtil.getErrorStr(response));
                        }
                        return;
                    }
                    if (response.code() == 200) {
                        // string() reads and closes the stream, so the body can be read only once;
                        // this one string is both parsed and passed on.
                        String body = response.body().string();
                        PublicRetCode retCode = (PublicRetCode) JsonParserHelper.getInstance().gsonObj(body, PublicRetCode.class);
                        if (retCode != null && retCode.getCode() == 0) {
                            if (back != null) {
                                back.onSuss(body);
                            }
                        } else {
                            if (back != null) {
                                back.onFail(ErrorUtil.getErrorStr(response));
                            }
                        }
                    } else {
                        if (back != null) {
                            back.onFail(ErrorUtil.getErrorStr(response));
                        }
                    }

                } catch (Exception e) {
                    if (back != null) {
                        back.onFail(ErrorUtil.getErrorStr(response));
                    }
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (back != null) {
                    // Network and conversion errors arrive here, and the message comes from the
                    // Throwable.
                    back.onFail(ErrorUtil.getErrorStr(t));
                    return;
                }
            }
        });
    }
}
