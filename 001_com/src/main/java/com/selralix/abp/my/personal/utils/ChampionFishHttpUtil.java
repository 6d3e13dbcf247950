/*
 * Requests champion-fish data from the server through the shared HttpUtil Retrofit service and
 * passes the parsed data, or a bare failure signal, to a ChampionFishCallback. ChampionFishData
 * enqueues the call asynchronously. It succeeds only with a non-null body, HTTP 200 and a body
 * code of 0; anything else, including a network failure, ends in onFail.
 */
package com.selralix.abp.my.personal.utils;

import com.selralix.abp.my.personal.model.ChampionFishBean;
import com.selralix.network.HttpUtil;
import com.selralix.util.Loger;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChampionFishHttpUtil {

    private static ChampionFishHttpUtil instance;

    /**
     * Private, so the object is only obtained through getInstance, which creates it on first use.
     */
    private ChampionFishHttpUtil() {
    }

    public static ChampionFishHttpUtil getInstance() {
        if (instance == null)
            instance = new ChampionFishHttpUtil();
        return instance;
    }

    String TAG = "ChampionFishHttpUtil";


    public interface ChampionFishCallback {
        void onSuccess(ChampionFishBean.DataBean data);

        void onFail();
    }

    public void ChampionFishData(Map<String, Object> map, final ChampionFishCallback callback) {
        Call<ChampionFishBean> call = HttpUtil.getInstance().apiNews().championFishData(map);
        call.enqueue(new Callback<ChampionFishBean>() {
            @Override
            public void onResponse(Call<ChampionFishBean> call, Response<ChampionFishBean> response) {
                ChampionFishBean responseBody = response.body();
                if (responseBody != null && response.code() == 200 && responseBody.getCode() == 0) {
                    // The tag in each log line shows which branch ran: 1 for success, 2 for a
                    // rejected reply, 4 for a transport failure.
                    Loger.i(TAG, "------list1-----" + responseBody.getData());
                    callback.onSuccess(responseBody.getData());
                } else {
                    Loger.i(TAG, "------list2-----" + (responseBody != null ? responseBody.getCode() : null));
                    callback.onFail();
                }
            }

            @Override
            public void onFailure(Call<ChampionFishBean> call, Throwable t) {
                Loger.i(TAG, "------list4-----");
                callback.onFail();
            }
        });
    }


}
