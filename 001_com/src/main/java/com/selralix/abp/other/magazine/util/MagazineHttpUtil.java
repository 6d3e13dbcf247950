/*
 * Wraps two asynchronous news-API requests about magazines and reports each outcome through the
 * one HttpCallBack given to the constructor. magazineList hands the model's data to onSuss only
 * when the HTTP status is 200, a body exists, the model code is 0 and data is present; every other
 * outcome, including a transport failure, calls onFail. editStoriesReviewStatus reads the raw body
 * as JSON and calls onSuss with null when its "code" field reads "0". Every listener call is
 * guarded against a null listener.
 */
package com.selralix.abp.other.magazine.util;

import android.text.TextUtils;
import android.util.Log;

import com.selralix.abp.other.magazine.act.MagazineHomeAct;
import com.selralix.abp.news.magazine.model.MagazineModel;
import com.selralix.network.HttpUtil;
import com.selralix.util.ErrorUtil;
import com.selralix.util.Loger;

import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MagazineHttpUtil {
    /**
     * Static, so all instances share this log tag taken from the magazine home activity's class
     * name.
     */
    private static String tag = MagazineHomeAct.class.getName();


    /**
     * The one listener for both requests; if it is null, results are only logged.
     */
    HttpCallBack mHttpCallBack;

    public MagazineHttpUtil(HttpCallBack mHttpCallBack) {
        this.mHttpCallBack = mHttpCallBack;
    }

    /**
     * For magazineList, onSuss receives the list data; for editStoriesReviewStatus it receives
     * null, so implementers must not assume a non-null argument.
     */
    public interface HttpCallBack {
        void onSuss(MagazineModel.DataBean magazineModel);

        void onFail();
    }


    public void magazineList(Map<String, Object> params) {
        Loger.i(tag, "-------杂志列表：");

        // The call is enqueued rather than executed, so this method returns at once and the result
        // arrives later in the callbacks below.
        Call<MagazineModel> call = HttpUtil.getInstance().apiNews().magazineList(params);
        call.enqueue(new Callback<MagazineModel>() {
            @Override
            public void onResponse(Call<MagazineModel> call, Response<MagazineModel> response) {
                Log.i(tag, "杂志列表:" + response.code());
                MagazineModel magazineModel = null;
                // When the body is missing, onFail is called and the method returns before any
                // model field is read.
                if (response.body() != null) {
                    magazineModel = response.body();

                } else {
                    if (mHttpCallBack != null) {
                        mHttpCallBack.onFail();
                    }
                    return;
                }

                // All four checks must pass for success; for example, status 200 with a model code
                // of 1 still goes to onFail.
                if (magazineModel != null && response.code() == 200 && magazineModel.getCode() == 0 && magazineModel.getData() != null) {

                    Log.i(tag, "MagazineModel.data():" + magazineModel.getData().toString());

                    if (mHttpCallBack != null) {
                        mHttpCallBack.onSuss(magazineModel.getData());
                    }
                } else {
                    if (mHttpCallBack != null) {
                        mHttpCallBack.onFail();
                    }
                }

            }

            @Override
            public void onFailure(Call<MagazineModel> call, Throwable t) {
                // Network and conversion errors end here, and the listener learns only that the
                // request failed, not why.
                t.printStackTrace();
                if (mHttpCallBack != null) {
                    mHttpCallBack.onFail();
                }
            }
        });
    }


    /**
     * 编辑修改杂志状态
     */
    public void editStoriesReviewStatus(Map<String, Object> params) {

        // The raw body is requested so that the JSON can be parsed by hand below instead of being
        // mapped to a model.
        Call<ResponseBody> call = HttpUtil.getInstance().apiNews().editStoriesReviewStatus(params);


        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Log.i(tag, "response.code():" + response.code());
                if (response.code() == 200 && response.body() != null) {
                    try {
                        if (response.body() == null) {
                            if (mHttpCallBack != null) {
                                mHttpCallBack.onFail();
                            }
                            return;
                        }
                        // Reading the body can throw an IOException, which the catch below turns
                        // into onFail.
                        String htmlStr = response.body().string();

                        JSONObject jsonObject = new JSONObject(htmlStr);
                        // getString throws when "code" is absent, so a body without that key also
                        // reaches onFail through the catch.
                        String code = jsonObject.getString("code");

                        if (!TextUtils.isEmpty(code) && code.equals("0")) {
                            if (mHttpCallBack != null) {
                                // A status change has no payload, so null is passed.
                                mHttpCallBack.onSuss(null);
                            }
                        } else {
                            if (mHttpCallBack != null) {
                                mHttpCallBack.onFail();
                            }
                        }


                    } catch (Exception e) {
                        if (mHttpCallBack != null) {
                            mHttpCallBack.onFail();
                        }
                        e.printStackTrace();
                    }
                } else {
                    if (mHttpCallBack != null) {
                        mHttpCallBack.onFail();
                    }
                    // The listener is notified first, and only then is error text built from the
                    // response.
                    ErrorUtil.getErrorStr(response);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Error text is built from the throwable before the listener is notified.
                ErrorUtil.getErrorStr(t);
                if (mHttpCallBack != null) {
                    mHttpCallBack.onFail();
                }

            }
        });
    }


}
