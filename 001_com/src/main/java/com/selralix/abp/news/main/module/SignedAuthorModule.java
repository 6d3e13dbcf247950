/*
 * Loads signed-author details through the shared news API and hands the data list to a callback.
 * Retrofit converts the body straight into a SignedAuthorBean, so no manual parsing happens here.
 * A non-null body with HTTP 200 and code 0 gives onSuccess; every other reply, and any transport
 * failure, gives onFail.
 */
package com.selralix.abp.news.main.module;

import com.selralix.abp.news.main.bean.SignedAuthorBean;
import com.selralix.network.HttpUtil;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SignedAuthorModule {
    private static String TAG = "SignedAuthorModule";
    private static SignedAuthorModule instance = null;

    public static SignedAuthorModule getInstance(){
        if(instance == null)
            instance = new SignedAuthorModule();
        return instance;
    }

    /**
     * Returns at once; the callback runs later, when Retrofit finishes the queued call.
     */
    public void SignedAuthorDetail(Map<String, Object> configMap , final HttpCallBack callBack){
        HttpUtil.getInstance().apiNews().SignedAuthorDetail(configMap).enqueue(new Callback<SignedAuthorBean>() {
            @Override
            public void onResponse(Call<SignedAuthorBean> call, Response<SignedAuthorBean> response) {
                SignedAuthorBean beans = null;
                beans = response.body();
                // The null check comes first, so a missing body fails without getCode being read.
                if(beans!=null&&response.code() == 200){
                    if (beans.getCode() == 0){
                        callBack.onSuccess(beans.getData());
                    }else {
                        callBack.onFail();
                    }
                }else {
                    callBack.onFail();
                }
            }

            @Override
            public void onFailure(Call<SignedAuthorBean> call, Throwable t) {
                // Transport errors give the same onFail as a bad reply, and the throwable is
                // dropped.
                callBack.onFail();
            }
        });

    }

    /**
     * Neither method carries a reason for failure; success passes getData from the reply as it is.
     */
    public interface HttpCallBack{
        void onFail();

        void onSuccess(List<SignedAuthorBean.DataBean> data);
    }

}
