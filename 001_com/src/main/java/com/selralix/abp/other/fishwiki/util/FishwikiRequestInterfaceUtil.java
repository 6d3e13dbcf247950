/*
 * Wraps three asynchronous Retrofit calls on HttpUtil's apiNews service: fish details, fish image
 * upload, and unidentified fish images. Each call is enqueued and reports back through its own
 * callback interface. A result counts as success only when the body is non-null, the HTTP status
 * is 200 and the body's own code is 0. Any other response, and any transport failure, goes to
 * onFail.
 */
package com.selralix.abp.other.fishwiki.util;

import com.selralix.abp.other.fishwiki.model.FishDetaOneBean;
import com.selralix.abp.other.fishwiki.model.UnidentifiedImagesBean;
import com.selralix.abp.other.fishwiki.model.UpLoadFishImgBean;
import com.selralix.db.imDB.model.CollectionModel;
import com.selralix.network.HttpUtil;
import com.selralix.util.ErrorUtil;
import com.selralix.util.Loger;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FishwikiRequestInterfaceUtil {

    private static String TAG = FishwikiRequestInterfaceUtil.class.getSimpleName();
    private static FishwikiRequestInterfaceUtil instance = null;

    private FishwikiRequestInterfaceUtil() {
    }

    /**
     * Creates the single instance lazily on the first call, with no locking.
     */
    public static FishwikiRequestInterfaceUtil getInstance() {
        if (instance == null) {
            instance = new FishwikiRequestInterfaceUtil();
        }
        return instance;
    }


    /**
     * 获取鱼种详情
     */
    public void fishDetails(Map<String, Object> params, final fishDetaCallBack Detacallback) {
        // The params map is passed straight to the service method as the request parameters.
        Call<FishDetaOneBean> call = HttpUtil.getInstance().apiNews().fishDetails(params);
        call.enqueue(new Callback<FishDetaOneBean>() {
            @Override
            public void onResponse(Call<FishDetaOneBean> call, Response<FishDetaOneBean> response) {
                FishDetaOneBean listBean = response.body();
                // Checks the body for null first, so a missing body, for example on an HTTP error,
                // goes to onFail rather than throwing.
                if (listBean != null && response.code() == 200 && listBean.getCode() == 0) {
                    Detacallback.onSuccess(listBean);
                } else {
                    if (Detacallback != null) {
                        // The failure message is derived from the response by ErrorUtil, so
                        // callers get text even when the body is missing.
                        Detacallback.onFail(ErrorUtil.getErrorStr(response));
                    }
                }
            }

            @Override
            public void onFailure(Call<FishDetaOneBean> call, Throwable t) {
                Loger.i(TAG, "------list4-----");
                if (Detacallback != null) {
                    // On a transport failure, such as no network, the message is built from the
                    // throwable instead.
                    Detacallback.onFail(ErrorUtil.getErrorStr(t));
                }
            }
        });
    }

    /**
     * 上传鱼种图片
     */
    public void upLoadFishImg(Map<String, Object> params, final HttpCallBack callBack) {
        Call<UpLoadFishImgBean> call = HttpUtil.getInstance().apiNews().upLoadFishImg(params);
        call.enqueue(new Callback<UpLoadFishImgBean>() {
            @Override
            public void onResponse(Call<UpLoadFishImgBean> call, Response<UpLoadFishImgBean> response) {
                UpLoadFishImgBean listBean = response.body();
                if (listBean != null && response.code() == 200 && listBean.getCode() == 0) {
                    // Only the data list is passed on, not the whole bean.
                    callBack.onSuccess(listBean.getData());
                } else {
                    // This callback's onFail carries no message, so callers cannot tell HTTP,
                    // body-code and network failures apart.
                    callBack.onFail();
                }
            }

            @Override
            public void onFailure(Call<UpLoadFishImgBean> call, Throwable t) {
                Loger.i(TAG, "------list4-----");
                callBack.onFail();
            }
        });
    }

    /**
     * 获取未鉴定的鱼种图片
     */
    public void nextFishDetails(Map<String, Object> params, final fishNextCallBack callBack) {
        Call<UnidentifiedImagesBean> call = HttpUtil.getInstance().apiNews().nextFishDetails(params);
        call.enqueue(new Callback<UnidentifiedImagesBean>() {
            @Override
            public void onResponse(Call<UnidentifiedImagesBean> call, Response<UnidentifiedImagesBean> response) {
                UnidentifiedImagesBean listBean = response.body();
                if (listBean != null && response.code() == 200 && listBean.getCode() == 0) {
                    // Hands over the whole bean, so callers read both its code and its data.
                    callBack.onSuccess(listBean);
                    Loger.i(TAG, "------解析成功-----");
                } else {
                    if (callBack != null) {
                        callBack.onFail();
                    }
                }
            }

            @Override
            public void onFailure(Call<UnidentifiedImagesBean> call, Throwable t) {
                Loger.i(TAG, "------解析失败-----");
                if (callBack != null) {
                    callBack.onFail();
                }
            }
        });
    }


    /**
     * Used by upLoadFishImg; onSuccess receives the data list of the upload response.
     */
    public interface HttpCallBack {

        void onSuccess(List<UpLoadFishImgBean.DataBean> data);

        void onFail();
    }

    public interface fishCollectionCallBack {
        void onSuccess(List<CollectionModel.DataBean> lokeFishList);

        void onFail();
    }

    /**
     * Used by fishDetails; onFail receives a readable error string.
     */
    public interface fishDetaCallBack {
        void onSuccess(FishDetaOneBean Detabean);

        void onFail(String message);
    }

    /**
     * Used by nextFishDetails; onFail takes no arguments.
     */
    public interface fishNextCallBack {
        void onSuccess(UnidentifiedImagesBean fishImageModel);

        void onFail();
    }

}
