/*
 * Fetches an activity's details and sends a sign-in request, each delivering a typed result to its
 * own callback interface. Both calls treat a non-200 status or a non-zero body code as failure and
 * pass an error string built from the response. The module is created lazily on first use and then
 * shared, and its private constructor keeps other code from making its own instance.
 */
package com.selralix.abp.other.exercise.util;

import com.selralix.abp.other.exercise.bean.ActivityDetailBean;
import com.selralix.abp.other.exercise.bean.ActivitySignInBean;
import com.selralix.network.HttpUtil;
import com.selralix.util.ErrorUtil;
import com.selralix.util.Loger;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ExerciseModule {

    private static final String TAG = "ExerciseModule";
    private static ExerciseModule instance;

    private ExerciseModule() {
    }

    public static ExerciseModule getInstance() {
        if (instance == null) {
            instance = new ExerciseModule();
        }
        return instance;
    }

    /**
     * 活动详情
     * @param params 参数
     */
    public void activityDetail(Map<String,Object> params,final ActivityDetailCallback callback) {
        // The callback is invoked on every path without a null check, so callers must pass one.
        HttpUtil.getInstance().apiNews().activityDetail(params).enqueue(new Callback<ActivityDetailBean>() {
            @Override
            public void onResponse(Call<ActivityDetailBean> call, Response<ActivityDetailBean> response) {
                // The status is checked before the body is read, so only 200 replies reach the
                // code check.
                if (response.code() != 200) {
                    Loger.i(TAG,"response.code() != 200");
                    callback.onFail(ErrorUtil.getErrorStr(response));
                    return;
                }
                ActivityDetailBean bean = response.body();
                // Code 0 means success, and onSuccess receives only the data part of the bean.
                if (bean.getCode() == 0) {
                    Loger.i(TAG,"onResponse success");
                    callback.onSuccess(bean.getData());
                } else {
                    Loger.i(TAG,"code != ResponseCode.OK");
                    callback.onFail(ErrorUtil.getErrorStr(response));
                }
            }

            @Override
            public void onFailure(Call<ActivityDetailBean> call, Throwable t) {
                // On a transport failure, the error is reported through onFail.
                t.printStackTrace();
                callback.onFail(ErrorUtil.getErrorStr(t));
            }
        });
    }

    /**
     * 签到
     * @param params 参数
     */
    public void activitySignIn(Map<String,Object> params, final ActivitySignInCallback callback) {
        // Follows the same flow as activityDetail, typed for the sign-in bean.
        HttpUtil.getInstance().apiNews().activitySignIn(params).enqueue(new Callback<ActivitySignInBean>() {
            @Override
            public void onResponse(Call<ActivitySignInBean> call, Response<ActivitySignInBean> response) {
                if (response.code() != 200) {
                    Loger.i(TAG,"response.code() != 200");
                    callback.onFail(ErrorUtil.getErrorStr(response));
                    return;
                }
                ActivitySignInBean bean = response.body();
                if (bean.getCode() == 0) {
                    Loger.i(TAG,"onResponse success");
                    callback.onSuccess(bean.getData());
                } else {
                    Loger.i(TAG,"code != ResponseCode.OK");
                    callback.onFail(ErrorUtil.getErrorStr(response));
                }
            }

            @Override
            public void onFailure(Call<ActivitySignInBean> call, Throwable t) {
                // As in activityDetail, a transport failure here is reported through onFail.
                callback.onFail(ErrorUtil.getErrorStr(t));
            }
        });
    }

    /**
     * Typed callbacks spare callers the casts that an Object argument would need.
     */
    public interface ActivityDetailCallback{
        void onSuccess(ActivityDetailBean.DataBean data);
        void onFail(String error);
    }

    public interface ActivitySignInCallback{
        void onSuccess(ActivitySignInBean.DataBean data);
        void onFail(String error);
    }

}
