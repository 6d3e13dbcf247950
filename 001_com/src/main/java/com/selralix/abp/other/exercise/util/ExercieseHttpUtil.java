/*
 * Wraps four activity-related API calls and reports each result through one untyped callback.
 * Three of the methods share one rule. Success needs HTTP 200, a non-null body and a body code of
 * 0, and anything else goes to onFail with an error string built from the response or the
 * throwable. The user search instead reads the raw body on a new thread, parses it through the
 * JSON helper, and posts the outcome via Global.runOnUiThread.
 */
package com.selralix.abp.other.exercise.util;

import com.selralix.abp.other.exercise.bean.ActivitySearchBean;
import com.selralix.abp.other.exercise.model.ActivityAwardModel;
import com.selralix.abp.other.exercise.model.ActivityListModel;
import com.selralix.network.HttpUtil;
import com.selralix.util.ErrorUtil;
import com.selralix.util.Global;
import com.selralix.util.JsonParserHelper;
import com.selralix.util.Loger;

import java.io.IOException;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ExercieseHttpUtil {

    String tag = "ExercieseHttpUtil";
    private static ExercieseHttpUtil instance;

    /**
     * Creates the instance on the first call and returns that same one on every later call.
     */
    public static ExercieseHttpUtil getInstance() {
        if(instance == null){
            instance = new ExercieseHttpUtil();
        }
        return instance;
    }

    /**
     * 活动列表
     */
    public void activityList(Map<String,Object> params, final ExercieseHttpUtilCallback callback){
        // On success the callback gets the model's data object, not the whole model, so callers
        // cast onSuccess's argument to that type.
        HttpUtil.getInstance().apiNews().activityList(params).enqueue(new Callback<ActivityListModel>() {
            @Override
            public void onResponse(Call<ActivityListModel> call, Response<ActivityListModel> response) {
                // A 200 reply whose body code is not 0 falls through to the same onFail path as a
                // non-200 reply.
                if(response.code() == 200 && response.body() != null){
                    if(response.body().getCode() == 0){
                        Loger.i(tag,"---onResponse");
                        if(callback != null)
                            callback.onSuccess(response.body().getData());
                        return;
                    }
                }
                if(callback != null){
                    Loger.i(tag,"-2--onResponse");
                    callback.onFail(ErrorUtil.getErrorStr(response));
                }
            }

            @Override
            public void onFailure(Call<ActivityListModel> call, Throwable t) {
                Loger.i(tag,"---onFailure");
                if(callback != null)
                    callback.onFail(ErrorUtil.getErrorStr(t));
            }
        });
    }
    /**
     * 我得到的奖品
     */
    public void activityAward(Map<String,Object> params, final ExercieseHttpUtilCallback callback){
        // Follows the same flow as activityList, passing the award model's data to onSuccess.
        HttpUtil.getInstance().apiNews().activityAward(params).enqueue(new Callback<ActivityAwardModel>() {
            @Override
            public void onResponse(Call<ActivityAwardModel> call, Response<ActivityAwardModel> response) {
                if(response.code() == 200 && response.body() != null){
                    if(response.body().getCode() == 0){
                        Loger.i(tag,"---onResponse");
                        if(callback != null)
                            callback.onSuccess(response.body().getData());
                        return;
                    }
                }
                if(callback != null){
                    Loger.i(tag,"-2--onResponse");
                    callback.onFail(ErrorUtil.getErrorStr(response));
                }
            }

            @Override
            public void onFailure(Call<ActivityAwardModel> call, Throwable t) {
                Loger.i(tag,"---onFailure");
                if(callback != null)
                    callback.onFail(ErrorUtil.getErrorStr(t));
            }
        });
    }


    /**
     * 搜索活动用户
     */
    public void SearchActiveUsers(Map<String, Object> params, final ExercieseHttpUtilCallback callback) {

        // The search goes through the storiesList endpoint and receives a raw ResponseBody, so
        // parsing into ActivitySearchBean happens here rather than in a converter.
        HttpUtil.getInstance().apiNews().storiesList(params).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                // Reading the body string and parsing it run on a separate thread, away from the
                // thread that delivered the response.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        if (response.code() == 200 && response.body() != null) {
                            ResponseBody responseBody = response.body();
                            try {
                                String str = responseBody.string();
                                ActivitySearchBean findStoriesModel = (ActivitySearchBean) JsonParserHelper.getInstance().gsonObj(str, ActivitySearchBean.class);
                                // A null parse result or a non-zero code counts as failure, the
                                // same as a body that cannot be read.
                                if (findStoriesModel != null && findStoriesModel.getCode() == 0) {
                                    ActivitySearchBean.DataBean findStoriesBean = findStoriesModel.getData();
                                    success(findStoriesBean);
                                } else {
                                    fail(callback);
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                                fail(callback);
                            }
                        } else {
                            fail(callback);
                        }
                    }
                }).start();
            }

            // Both helpers post to Global.runOnUiThread, so the callback runs there and not on the
            // worker thread.
            private void success(final ActivitySearchBean.DataBean findStoriesBean) {
                Global.runOnUiThread(new Runnable() {
                    public void run() {
                        callback.onSuccess(findStoriesBean);
                    }
                });
            }

            private void fail(final ExercieseHttpUtilCallback callBack) {
                Global.runOnUiThread(new Runnable() {
                    public void run() {
                        // Failures on this path carry an empty error string, so callers get no
                        // message text.
                        callBack.onFail("");
                    }
                });
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A transport failure skips the worker thread and reports directly with the
                // throwable's error string.
                Loger.i(tag, "---onFailure");
                if (callback != null)
                    callback.onFail(ErrorUtil.getErrorStr(t));
            }
        });
    }

    /**
     * 活动的文章投票
     */
    public void ActivitiesVote(Map<String,Object> params, final ExercieseHttpUtilCallback callback){
        // The vote call, unlike list and award, passes the whole response body to onSuccess, so
        // callers cast it to ActivityListModel.
        HttpUtil.getInstance().apiNews().ActivitiesVote(params).enqueue(new Callback<ActivityListModel>() {
            @Override
            public void onResponse(Call<ActivityListModel> call, Response<ActivityListModel> response) {
                if(response.code() == 200 && response.body() != null){
                    if(response.body().getCode() == 0){
                        Loger.i(tag,"---onResponse");
                        if(callback != null)
                            callback.onSuccess(response.body());
                        return;
                    }
                }
                if(callback != null){
                    Loger.i(tag,"-2--onResponse");
                    callback.onFail(ErrorUtil.getErrorStr(response));
                }
            }

            @Override
            public void onFailure(Call<ActivityListModel> call, Throwable t) {
                Loger.i(tag,"---onFailure");
                if(callback != null)
                    callback.onFail(ErrorUtil.getErrorStr(t));
            }
        });
    }

    /**
     * Because onSuccess takes Object, each caller must know what its method passes. List and award
     * pass a data object, search passes ActivitySearchBean.DataBean, and vote passes the full
     * ActivityListModel.
     */
    public interface ExercieseHttpUtilCallback{

        void onFail(String error);
        void onSuccess(Object object);
    }

}
