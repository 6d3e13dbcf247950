/*
 * Sends two FAQ requests through the news API and reports the results to callbacks, either of
 * which may be null. faqSearch returns the raw response text, while getQuestionInfo returns the
 * data of a parsed FaqAnswerBean. Both treat only HTTP 200 with a non-null body as success. Any
 * other status, and any transport error, becomes an ErrorUtil message.
 */
package com.selralix.abp.news.interlocution.util;

import android.util.Log;

import com.selralix.abp.news.interlocution.model.FaqAnswerBean;
import com.selralix.network.HttpUtil;
import com.selralix.util.ErrorUtil;

import java.io.IOException;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class QuestionHttpUtil {
    private String tag = getClass().getName();

    private static QuestionHttpUtil instance;

    /**
     * Created on the first call and shared afterwards.
     */
    public static QuestionHttpUtil instance() {
        if (instance == null) {
            instance = new QuestionHttpUtil();
        }
        return instance;
    }

    //faq问题查询
    public void faqSearch(Map<String, String> hashMap, CallBack callBack) {
        // Takes string-only query parameters and passes the whole response body as text to onSuss,
        // without checking any code field inside it.
        HttpUtil.getInstance().apiNews().faqSearch(hashMap)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if (response.code() == 200 && response.body() != null) {
                            String storiesDetail = null;
                            try {
                                // OkHttp's string() consumes the body, so the text is kept in
                                // storiesDetail and reused for both the log and the callback.
                                storiesDetail = response.body().string();
                                Log.i(tag, "storiesDetail：" + storiesDetail);
                                if (callBack!=null)
                                    callBack.onSuss(storiesDetail);
                            } catch (IOException e) {
                                // A read failure goes to onFail with the exception's text.
                                if (callBack!=null)
                                    callBack.onFail(ErrorUtil.getErrorStr(e));
                                e.printStackTrace();
                            }
                        } else {
                            if (callBack!=null)
                                callBack.onFail(ErrorUtil.getErrorStr(response));
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        Log.i(tag, "onFailure t=" + t.toString());
                        if (callBack!=null)
                            callBack.onFail(ErrorUtil.getErrorStr(t));
                    }
                });
    }



    //获取问题简介
    public void getQuestionInfo(Map<String, Object> hashMap, CallBackObj callBack) {
        // Unlike InvitedAnswerUtil, this success check ignores any code inside the body: every 200
        // reply with a body hands its data to onSuss.
        HttpUtil.getInstance().apiNews().getFaqAnswerList(hashMap)
                .enqueue(new Callback<FaqAnswerBean>() {
                    @Override
                    public void onResponse(Call<FaqAnswerBean> call, Response<FaqAnswerBean> response) {
                        if (response.code() == 200 && response.body() != null) {
                            if (callBack!=null)
                                callBack.onSuss(response.body().getData());
                        } else {
                            if (callBack!=null)
                                callBack.onFail(ErrorUtil.getErrorStr(response));
                        }
                    }

                    @Override
                    public void onFailure(Call<FaqAnswerBean> call, Throwable t) {
                        Log.i(tag, "onFailure t=" + t.toString());
                        if (callBack!=null)
                            callBack.onFail(ErrorUtil.getErrorStr(t));
                    }
                });
    }

    /**
     * Callback for getQuestionInfo; it receives the data object of the parsed reply.
     */
    public interface CallBackObj {

        void onSuss(FaqAnswerBean.DataBean bean);

        void onFail(String msg);
    }
    /**
     * Callback for faqSearch; onSuss receives the raw response text.
     */
    public interface CallBack {

        void onSuss(String html);

        void onFail(String msg);
    }

}
