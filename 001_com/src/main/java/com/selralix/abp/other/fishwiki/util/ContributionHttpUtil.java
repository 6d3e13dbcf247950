/*
 * Fetches fish-wiki contribution details through the shared Retrofit API and reports the result to
 * a callback that the caller passes in. A lazily created shared instance sends the call
 * asynchronously. Success needs three things: a body is present, the status is HTTP 200 and the
 * bean's code is 0. On success, the data part is handed on.
 */
package com.selralix.abp.other.fishwiki.util;

import com.selralix.abp.other.fishwiki.model.ContributionBean;
import com.selralix.network.HttpUtil;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ContributionHttpUtil {


    private static ContributionHttpUtil instance;

    public static ContributionHttpUtil getInstance() {
        if (instance == null) {
            instance = new ContributionHttpUtil();
        }
        return instance;
    }

    /**
     * 获取鱼百科贡献详情
     *
     * @param param
     * @param callBack
     */
    public void ContributionDetail(Map<String, Object> param, final HttpCallBack callBack) {
        HttpUtil.getInstance().apiNews().ContributionDetail(param).enqueue(new Callback<ContributionBean>() {
            @Override
            public void onResponse(Call<ContributionBean> call, Response<ContributionBean> response) {
                ContributionBean bean = response.body();
                // bean is checked for null first, so getCode never runs on a missing body; an HTTP
                // 200 reply with code 1, for example, still ends in onFail, which carries no
                // reason.
                if (bean != null && response.code() == 200 && bean.getCode() == 0) {
                    callBack.onSuccess(bean.getData());
                } else {
                    callBack.onFail();
                }

            }

            @Override
            public void onFailure(Call<ContributionBean> call, Throwable t) {
                callBack.onFail();
            }
        });
    }


    public interface HttpCallBack {
        void onSuccess(ContributionBean.DataBean data);

        void onFail();
    }
}
