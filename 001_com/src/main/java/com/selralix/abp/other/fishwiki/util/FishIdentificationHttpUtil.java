/*
 * Sends fish-identification requests asynchronously through the shared Retrofit API: image detail,
 * vote, comment and review list. Each request reports to a callback passed in with the call
 * instead of one stored on the object. A private constructor leaves getInstance as the only way to
 * get the lazily created shared instance. Detail and review requests need a converted bean, HTTP
 * 200 and code 0, while vote and comment only check for a 2xx status and never read the body.
 * Callbacks are invoked without a null check, so every caller must pass one.
 */
package com.selralix.abp.other.fishwiki.util;

import com.selralix.abp.other.fishwiki.model.FishIdentificationBean;
import com.selralix.abp.other.fishwiki.model.FishReviewBean;
import com.selralix.network.HttpUtil;
import com.selralix.util.Loger;

import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FishIdentificationHttpUtil {

    private static String TAG = "FishIdentificationHttpUtil";
    private static FishIdentificationHttpUtil instance;

    private FishIdentificationHttpUtil() {}

    /**
     * Creates the instance on the first call and returns that same one on every later call.
     */
    public static FishIdentificationHttpUtil getInstance() {
        if (instance == null) {
            instance = new FishIdentificationHttpUtil();
        }
        return instance;
    }

    /**
     * 文字内容详情
     *
     * @param param
     * @param callBack
     */
    public void fishImageDetail(Map<String, Object> param, final HttpCallBack callBack) {
        HttpUtil.getInstance().apiNews().fishImageDetail(param).enqueue(new Callback<FishIdentificationBean>() {
            @Override
            public void onResponse(Call<FishIdentificationBean> call, Response<FishIdentificationBean> response) {
                FishIdentificationBean bean = response.body();
                // bean is checked first so getCode never runs on a null body; HTTP 200 with code 1
                // still ends in onFail, which gives the caller no reason.
                if (bean != null && response.code() == 200 && bean.getCode() == 0) {
                    callBack.onSuccess(bean.getData());
                } else {
                    callBack.onFail();
                }

            }

            @Override
            public void onFailure(Call<FishIdentificationBean> call, Throwable t) {
                Loger.i(TAG, "------list4-----");
                callBack.onFail();
            }
        });
    }


    /**
     * 鱼类识别投票
     *
     * @param param
     * @param callBack
     */
    public void fishToVote(Map<String, Object> param, final VoteHttpCallBack callBack) {
        HttpUtil.getInstance().apiNews().fishToVote(param).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // isSuccessful accepts any 2xx status, for example 201 or 204, and the body is
                // neither read nor checked for a server code.
                if (response.isSuccessful()) {
                    callBack.onSuccess();
                } else {
                    callBack.onFail();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Loger.i(TAG, "------list4-----");
                callBack.onFail();
            }
        });
    }


    /**
     * 鱼百科评论
     *
     * @param param
     * @param callBack
     */
    public void sendComments(Map<String, Object> param, final CommentsCallBack callBack) {
        Loger.i(TAG, "------sendComments-----");
        HttpUtil.getInstance().apiNews().sendComments(param).enqueue(new Callback<ResponseBody>() {

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    callBack.onSuccess();
                } else {
                    // A non-2xx status is wrapped in an exception whose message carries the code,
                    // so a 500 reaches onFail as "HTTP 500"; transport errors pass on the original
                    // throwable.
                    callBack.onFail(new Exception("HTTP " + response.code()));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                callBack.onFail(t);
            }
        });
    }

    /**
     * 热点评论和专家评论的集合
     *
     * @param param
     * @param callBack
     */
    public void fishImageReviewList(Map<String, Object> param, final ReviewListCallBack callBack) {
        HttpUtil.getInstance().apiNews().fishImageReviewList(param).enqueue(new Callback<FishReviewBean>() {
            @Override
            public void onResponse(Call<FishReviewBean> call, Response<FishReviewBean> response) {
                FishReviewBean bean = response.body();
                // Same three checks as fishImageDetail; onSuccess receives the bean's data list of
                // hot and expert reviews.
                if (bean != null && response.code() == 200 && bean.getCode() == 0) {
                    callBack.onSuccess(bean.getData());
                } else {
                    callBack.onFail();
                }

            }

            @Override
            public void onFailure(Call<FishReviewBean> call, Throwable t) {
                Loger.i(TAG, "------list4-----");
                callBack.onFail();
            }
        });
    }


    public interface HttpCallBack {
        void onSuccess(FishIdentificationBean.DataBean data);

        void onFail();
    }


    public interface VoteHttpCallBack {
        void onSuccess();

        void onFail();
    }


    /**
     * The only callback in this class whose failure method receives a cause.
     */
    public interface CommentsCallBack {
        void onSuccess();

        void onFail(Throwable t);
    }


    public interface ReviewListCallBack {
        void onSuccess(List<FishReviewBean.DataBean> data);

        void onFail();
    }

}
