/*
 * Wraps two news-API calls about inviting users to answer: one fetches recommended users to invite
 * and the other sends an invitation. Both calls are enqueued asynchronously. A reply counts as
 * successful only when the body exists, the HTTP status is 200 and the body's own code is 0. Any
 * other reply, and any transport failure, goes to onFail with a message built by ErrorUtil.
 */
package com.selralix.abp.news.interlocution.util;

import com.selralix.abp.news.interlocution.model.InvitedAnswerBean;
import com.selralix.network.HttpUtil;
import com.selralix.util.ErrorUtil;
import com.selralix.util.Loger;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InvitedAnswerUtil {
    String TAG = InvitedAnswerUtil.class.getSimpleName();
    private static InvitedAnswerUtil instance;

    /**
     * Created on the first call and reused afterwards. The class keeps no per-request state, so
     * one instance serves every caller.
     */
    public static InvitedAnswerUtil instance() {
        if (instance == null) {
            instance = new InvitedAnswerUtil();
        }
        return instance;
    }

    /**
     * 获取推荐邀请回答用户列表
     */
    public void RecommendToInvite(Map<String, Object> params, CallBack mCallback) {
        HttpUtil.getInstance()
                .apiNews()
                .recommendToInvite(params)
                .enqueue(new Callback<InvitedAnswerBean>() {

                    @Override
                    public void onResponse(Call<InvitedAnswerBean> call, Response<InvitedAnswerBean> response) {

                        InvitedAnswerBean body = response.body();
                        if (body != null &&
                                response.code() == 200 &&
                                body.getCode() == 0) {

                            // On success, the body's data list is passed on without changes.
                            mCallback.onSuccess(body.getData());
                        } else {
                            mCallback.onFail(ErrorUtil.getErrorStr(response));
                        }
                    }

                    @Override
                    public void onFailure(Call<InvitedAnswerBean> call, Throwable t) {
                        mCallback.onFail(ErrorUtil.getErrorStr(t));
                    }
                });
    }

    /**
     * Receives the outcome of RecommendToInvite; each request calls exactly one of its two
     * methods.
     */
    public interface CallBack {
        void onSuccess(List<InvitedAnswerBean.DataBean> data);

        void onFail(String msg);
    }


    /**
     * 邀请用户回答
     */
    public void inviteToAnswer(Map<String, Object> params, inviteCallBack mCallback) {
        // Uses the same success rule as RecommendToInvite. The reply carries nothing the caller
        // uses, so onSuccess takes no arguments.
        Loger.i(TAG, "------点击---111--");
        HttpUtil.getInstance()
                .apiNews()
                .inviteToAnswer(params)
                .enqueue(new Callback<InvitedAnswerBean>() {

                    @Override
                    public void onResponse(Call<InvitedAnswerBean> call, Response<InvitedAnswerBean> response) {
                        Loger.i(TAG, "------点击---222--");
                        InvitedAnswerBean body = response.body();
                        if (body != null &&
                                response.code() == 200 &&
                                body.getCode() == 0) {

                            mCallback.onSuccess();
                        } else {
                            mCallback.onFail(ErrorUtil.getErrorStr(response));
                        }
                    }

                    @Override
                    public void onFailure(Call<InvitedAnswerBean> call, Throwable t) {
                        mCallback.onFail(ErrorUtil.getErrorStr(t));
                    }
                });
    }

    public interface inviteCallBack {
        void onSuccess();

        void onFail(String msg);
    }
}
