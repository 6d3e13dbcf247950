/*
 * Fetches the home-page data in the background through Retrofit and reports the outcome through
 * the nested two-method Callback. The lazily created single instance holds no state of its own.
 * Each request ends in exactly one callback: onSuccess for a usable reply, or onFail with a
 * message from ErrorUtil built from either the response or the thrown error.
 */
package com.selralix.abp.find.mainv3.util;

import com.selralix.abp.find.mainv3.bean.FianMainBean;
import com.selralix.network.HttpUtil;
import com.selralix.util.ErrorUtil;

import retrofit2.Call;
import retrofit2.Response;

public class FindMainHttpUtil {

    public static FindMainHttpUtil getInstance() {
        if (instance == null)
            instance = new FindMainHttpUtil();
        return instance;
    }

    private static FindMainHttpUtil instance;

    public void FindRequestdata(final Callback callback) {
        Call<FianMainBean> call = HttpUtil.getInstance().apiNews().methodHome();
        call.enqueue(new retrofit2.Callback<FianMainBean>() {
            @Override
            public void onResponse(Call<FianMainBean> call, Response<FianMainBean> response) {
                FianMainBean fianMainBean = response.body();
                // All three checks must pass for success: a parsed body, HTTP status 200 and a
                // body code of 0. A 200 reply whose body code is nonzero is therefore reported as
                // a failure.
                if (fianMainBean != null && response.code() == 200 && fianMainBean.getCode() == 0) {
                    callback.onSuccess(fianMainBean.getData());
                } else {
                    String result = ErrorUtil.getErrorStr(response);
                    callback.onFail(result);
                }

            }

            @Override
            public void onFailure(Call<FianMainBean> call, Throwable t) {
                String result = ErrorUtil.getErrorStr(t);
                callback.onFail(result);
            }
        });
    }

    public interface Callback {
        void onSuccess(FianMainBean.DataBean bean);
        void onFail(String result);
    }

}
