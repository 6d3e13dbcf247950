/*
 * Fetches backpack details, the user's coupons and the daily task list from the server through the
 * shared HttpUtil Retrofit service, and hands the parsed data to caller-supplied callbacks. Each
 * public method enqueues one asynchronous call and returns at once. Its anonymous Retrofit
 * Callback then turns the reply into either onSuccess or onFail on the matching interface. All
 * three methods use the same success rule: a non-null body, HTTP status 200 and a body code of 0.
 * Callers reach the class through the instance that getInstance creates lazily.
 */
package com.selralix.abp.my.personal.utils;

import com.selralix.abp.my.personal.model.BackpackBean;
import com.selralix.abp.my.personal.model.DailyTaskBean;
import com.selralix.abp.my.personal.model.MyCouponBean;
import com.selralix.network.HttpUtil;
import com.selralix.util.Loger;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BackpackHttputil {

    private static BackpackHttputil instance;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static BackpackHttputil getInstance() {
        if (instance == null)
            instance = new BackpackHttputil();
        return instance;
    }

    String TAG = "ChampionFishHttpUtil";


    public interface BackpackCallback {
        void onSuccess(BackpackBean.DataBean data);

        void onFail();
    }

    /**
     * The map is handed to the BackpackDetail endpoint as the request parameters; the method
     * returns before any reply arrives.
     */
    public void BackpackData(Map<String, Object> map, final BackpackCallback callback) {
        Call<BackpackBean> call = HttpUtil.getInstance().apiNews().BackpackDetail(map);
        call.enqueue(new Callback<BackpackBean>() {
            @Override
            public void onResponse(Call<BackpackBean> call, Response<BackpackBean> response) {
                BackpackBean responseBody = response.body();
                // Any other outcome falls to onFail with no detail about the cause, including a
                // 200 reply whose body code is non-zero or a null body.
                if (responseBody != null && response.code() == 200 && responseBody.getCode() == 0) {
                    callback.onSuccess(responseBody.getData());
                } else {
                    callback.onFail();
                }
            }

            @Override
            public void onFailure(Call<BackpackBean> call, Throwable t) {
                // Network and conversion errors arrive here and are reported the same way as a
                // rejected reply, so callers cannot tell them apart.
                callback.onFail();
            }
        });
    }


    public interface CouponCallback {
        void onSuccess(List<MyCouponBean.DataBean> data);

        void onFail();
    }

    public void MyCoupon(Map<String, Object> map, final CouponCallback callback) {
        Call<MyCouponBean> call = HttpUtil.getInstance().apiNews().MyCoupon(map);
        call.enqueue(new Callback<MyCouponBean>() {
            @Override
            public void onResponse(Call<MyCouponBean> call, Response<MyCouponBean> response) {
                MyCouponBean responseBody = response.body();
                if (responseBody != null && response.code() == 200 && responseBody.getCode() == 0) {
                    // This log does not dereference the data, so a success response with null data
                    // still reaches onSuccess, which may receive null.
                    Loger.i(TAG, "------list1-----" + responseBody.getData());
                    callback.onSuccess(responseBody.getData());
                } else {
                    // The ternary keeps the log from dereferencing a null body when the reply was
                    // rejected.
                    Loger.i(TAG, "------list2-----" + (responseBody != null ? responseBody.getCode() : null));
                    callback.onFail();
                }
            }

            @Override
            public void onFailure(Call<MyCouponBean> call, Throwable t) {
                Loger.i(TAG, "------list4-----");
                callback.onFail();
            }
        });
    }

    public interface taskCallback {
        void onSuccess(DailyTaskBean.DataBean data);

        void onFail();
    }

    /**
     * Takes no request parameters; the call comes entirely from the dailyTask endpoint.
     */
    public void dailyTask(final taskCallback callback) {
        Call<DailyTaskBean> call = HttpUtil.getInstance().apiNews().dailyTask();
        call.enqueue(new Callback<DailyTaskBean>() {
            @Override
            public void onResponse(Call<DailyTaskBean> call, Response<DailyTaskBean> response) {
                DailyTaskBean responseBody = response.body();
                if (responseBody != null && response.code() == 200 && responseBody.getCode() == 0) {
                    callback.onSuccess(responseBody.getData());
                } else {
                    callback.onFail();
                }
            }

            @Override
            public void onFailure(Call<DailyTaskBean> call, Throwable t) {
                callback.onFail();
            }
        });
    }


}
