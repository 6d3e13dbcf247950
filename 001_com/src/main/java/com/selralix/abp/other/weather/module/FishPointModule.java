package com.selralix.abp.other.weather.module;

import com.selralix.abp.other.weather.bean.HotPointBean;
import com.selralix.network.HttpUtil;
import com.selralix.util.ErrorUtil;
import com.selralix.util.Loger;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FishPointModule {

    private static final String TAG = "FishPointModule";
    private static FishPointModule ourInstance;

    public static FishPointModule getInstance() {
        if (ourInstance == null) {
            ourInstance = new FishPointModule();
        }
        return ourInstance;
    }

    private FishPointModule() {
    }

    // 钓点热度功能
    public interface FishHeatDistributionCallback {
        void onSuccess(List<HotPointBean.DataBean> dataBeans);

        void onFail(String errorStr);
    }

    public void fishHeatDistribution(Map<String, Object> map, FishHeatDistributionCallback callback) {
        HttpUtil.getInstance().apiNews().fishHeatDistribution(map).enqueue(new Callback<HotPointBean>() {
            @Override
            public void onResponse(Call<HotPointBean> call, Response<HotPointBean> response) {
                if (response.code() != 200) {
                    Loger.i(TAG, "response.code() != 200");
                    callback.onFail(ErrorUtil.getErrorStr(response));
                    return;
                }
                HotPointBean responseBody = response.body();
                if (responseBody == null) return;

                if (responseBody.getCode() == 0) {
                    Loger.i(TAG, "onResponse success");

                    callback.onSuccess(responseBody.getData());
                } else {
                    Loger.i(TAG, "code != ResponseCode.OK");

                    callback.onFail(ErrorUtil.getErrorStr(response));
                }

            }

            @Override
            public void onFailure(Call<HotPointBean> call, Throwable t) {
                Loger.i(TAG, "userCatchrecords onFailure");
                t.printStackTrace();
                callback.onFail(ErrorUtil.getErrorStr(t));
            }
        });
    }
}
