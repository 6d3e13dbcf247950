/*
 * Sends merchant and user coupon requests through the apiNews service of HttpUtil and reports
 * results through the nested callback interfaces. Every call is queued with Retrofit's enqueue, so
 * each method returns at once and its callback fires later. A response counts as success only when
 * its body is present, the HTTP status is 200 and the body's code is 0. Anything else, and any
 * transport failure, goes to onFail, mostly with text built by ErrorUtil.
 */
package com.selralix.abp.my.merchants.shopRelated.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.selralix.abp.my.personal.model.ClassCouponsBean;
import com.selralix.abp.my.personal.model.CouponBean;
import com.selralix.abp.my.personal.model.CouponListBean;
import com.selralix.network.HttpUtil;
import com.selralix.network.model.PublicRetCode;
import com.selralix.util.ErrorUtil;

import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CouponsHttpUtil {
    String TAG = "CouponsHttpUtil";

    private static CouponsHttpUtil instance;

    /**
     * Lazily creates one shared instance on the first call and returns it from then on; the
     * instance holds no per-request state.
     */
    public static CouponsHttpUtil getInstance() {
        if (instance == null) {
            instance = new CouponsHttpUtil();
        }
        return instance;
    }

    public void ClassifCoupon(final ClassifyCallback callback) {
        // On success, hands over the coupon-class list taken from the body's data.
        HttpUtil.getInstance().apiNews().ClassifCoupon().enqueue(new Callback<ClassCouponsBean>() {
            @Override
            public void onResponse(Call<ClassCouponsBean> call, Response<ClassCouponsBean> response) {
                ClassCouponsBean bean = response.body();
                // The body is checked for null first because Retrofit leaves it null for non-2xx
                // replies. In the failure branch ErrorUtil works from the raw response instead.
                if (bean != null && response.code() == 200 && bean.getCode() == 0) {
                    List<ClassCouponsBean.DataBean> data = bean.getData();
                    callback.onSuccess(data);
                } else {
                    callback.onFail(ErrorUtil.getErrorStr(response));
                }
            }

            @Override
            public void onFailure(Call<ClassCouponsBean> call, Throwable t) {
                // Transport errors, such as no network, arrive here and are turned into text by
                // ErrorUtil.
                callback.onFail(ErrorUtil.getErrorStr(t));
            }
        });
    }

    /**
     * 添加/修改优惠券
     *
     * @param addCouponCallback
     * @param couponBean
     */
    public void ModifyCoupons(final addCouponCallback addCouponCallback, CouponBean couponBean) {
        // Serializes the whole CouponBean to JSON and posts it as a UTF-8 JSON body.
        // setExclusionStrategies with no arguments adds no exclusions, so Gson's default field
        // rules apply.
        Gson gson = new GsonBuilder().setExclusionStrategies().create();
        String jsonStr = gson.toJson(couponBean).toString();
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStr);
        HttpUtil.getInstance().apiNews().addEditCoupon(requestBody).enqueue(new Callback<PublicRetCode>() {
            @Override
            public void onResponse(Call<PublicRetCode> call, Response<PublicRetCode> response) {
                PublicRetCode bean = response.body();
                if (bean != null && response.code() == 200 && bean.getCode() == 0) {
                    // Passes the whole parsed reply, not just a data field.
                    addCouponCallback.onSuccess(bean);
                } else {
                    addCouponCallback.onFail(ErrorUtil.getErrorStr(response));
                }

            }

            @Override
            public void onFailure(Call<PublicRetCode> call, Throwable t) {
                addCouponCallback.onFail(ErrorUtil.getErrorStr(t));
            }
        });
    }

    public void manageCouponList(Map<String, Object> map, final CouponListCallback couponListCallback) {
        // The map is passed unchanged to the API call; on success only the body's data list
        // reaches the caller.
        HttpUtil.getInstance().apiNews().manageCouponList(map).enqueue(new Callback<CouponListBean>() {
            @Override
            public void onResponse(Call<CouponListBean> call, Response<CouponListBean> response) {
                CouponListBean bean = response.body();
                if (bean != null && response.code() == 200 && bean.getCode() == 0) {
                    couponListCallback.onSuccess(bean.getData());
                } else {
                    // CouponListCallback.onFail takes no message, so a rejected reply and a
                    // transport error look the same to the caller.
                    couponListCallback.onFail();
                }
            }

            @Override
            public void onFailure(Call<CouponListBean> call, Throwable t) {
                couponListCallback.onFail();
            }
        });
    }

    /**
     * 商家管理购物券列表 - 编辑优惠券启用状态
     *
     * @param map
     * @param couponsEnableCallback
     */
    public void editCouponsEnable(Map<String, Object> map, final CouponsEnableCallback couponsEnableCallback) {
        // The reply is parsed as CouponListBean, but only success or failure is reported; its data
        // is never read.
        HttpUtil.getInstance().apiNews().editCouponsEnable(map).enqueue(new Callback<CouponListBean>() {
            @Override
            public void onResponse(Call<CouponListBean> call, Response<CouponListBean> response) {
                CouponListBean bean = response.body();
                if (bean != null && response.code() == 200 && bean.getCode() == 0) {
                    couponsEnableCallback.onSuccess();
                } else {
                    couponsEnableCallback.onFail(ErrorUtil.getErrorStr(response));
                }
            }

            @Override
            public void onFailure(Call<CouponListBean> call, Throwable t) {
                couponsEnableCallback.onFail(ErrorUtil.getErrorStr(t));
            }
        });
    }

    public void userGetCoupons(Map<String, Object> map, final GetCouponsCallback couponsEnableCallback) {
        // Same shape as editCouponsEnable: the reply body is used only for the success check.
        HttpUtil.getInstance().apiNews().userGetCoupons(map).enqueue(new Callback<CouponListBean>() {
            @Override
            public void onResponse(Call<CouponListBean> call, Response<CouponListBean> response) {
                CouponListBean bean = response.body();
                if (bean != null && response.code() == 200 && bean.getCode() == 0) {
                    couponsEnableCallback.onSuccess();
                } else {
                    couponsEnableCallback.onFail(ErrorUtil.getErrorStr(response));
                }
            }

            @Override
            public void onFailure(Call<CouponListBean> call, Throwable t) {
                couponsEnableCallback.onFail(ErrorUtil.getErrorStr(t));
            }
        });
    }


    /**
     * One callback interface per request kind; each request ends in either onSuccess or onFail.
     */
    public interface ClassifyCallback {
        void onSuccess(List<ClassCouponsBean.DataBean> data);

        void onFail(String msg);
    }

    public interface addCouponCallback {
        void onSuccess(PublicRetCode data);

        void onFail(String msg);
    }

    public interface CouponsEnableCallback {
        void onSuccess();

        void onFail(String msg);
    }

    public interface GetCouponsCallback {
        void onSuccess();

        void onFail(String msg);
    }

    public interface CouponListCallback {
        void onSuccess(List<CouponListBean.DataBean> data);

        void onFail();
    }

}
