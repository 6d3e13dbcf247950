package com.selralix.adqq;

import com.selralix.network.HttpUtil;
import com.selralix.util.ErrorUtil;
import com.selralix.util.Loger;

import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Reports exposures (type 1) and clicks (type 2) of third-party ads to the app's ad server.
 */
public class AdGDTHttp {
    private static AdGDTHttp instance;
    private final String tag = AdGDTHttp.class.getSimpleName();

    private AdGDTHttp() {
    }

    public static AdGDTHttp Instance() {
        if (instance == null) {
            instance = new AdGDTHttp();
        }
        return instance;
    }

    /**
     * Fire and forget: the answer and any failure are only logged.
     */
    public void thirdAdStatistics(Map<String, Object> map) {
        Call<ResponseBody> call = HttpUtil.getInstance().apiAd().thirdAdStatistics(map);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Loger.i(tag, "thirdAdStatistics:" + response.code());
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable throwable) {
                Loger.i(tag, "thirdAdStatistics failed:" + ErrorUtil.getErrorStr(throwable));
            }
        });
    }
}
