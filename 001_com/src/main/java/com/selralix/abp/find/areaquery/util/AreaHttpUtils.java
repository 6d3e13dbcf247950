/*
 * Wraps four list requests made through HttpUtil's apiNews service: the area home page, fishermen,
 * fish species and groups. Each method enqueues a Retrofit call whose callback reads the body as a
 * string, logs it, parses it with Gson into the matching bean and hands that bean's data to the
 * HttpCallBack given at construction. A non-200 code, a missing body, a null parse result, a read
 * or parse exception and a transport failure all end in onFail with a message from ErrorUtil.
 * Calls are asynchronous, so results arrive only through the callback.
 */
package com.selralix.abp.find.areaquery.util;

import com.google.gson.Gson;
import com.selralix.abp.find.areaquery.model.AreaFishManBeen;
import com.selralix.abp.find.areaquery.model.AreaFishSpeciesBean;
import com.selralix.abp.find.areaquery.model.AreaGroupListBean;
import com.selralix.abp.find.areaquery.model.AreaNearHomeBean;
import com.selralix.network.HttpUtil;
import com.selralix.util.ErrorUtil;
import com.selralix.util.Loger;

import java.util.ArrayList;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AreaHttpUtils {
    /**
     * Log tag for every Loger call, taken from the runtime class name.
     */
    String tag = getClass().getName();
    /**
     * May be null; every callback checks it before use, so a null handler silently drops results
     * and errors.
     */
    HttpCallBack mHttpCallBack;

    public AreaHttpUtils(HttpCallBack httpCallBack) {
        this.mHttpCallBack = httpCallBack;
    }

    /**
     * isInit plays no part in the request; it is passed through unchanged to onSuss alongside the
     * data.
     */
    public void areaHome(Map<String, Object> params, final boolean isInit) {
        Call<ResponseBody> call = HttpUtil.getInstance().apiNews().home(params);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Loger.e(tag, "获取地区主页数据--dnd" + "response.code():" + response.code());
                // Only code 200 counts as success; any other code, or a 200 without a body, goes
                // to the else branch and reports failure.
                if (response.code() == 200 && response.body() != null) {
                    try {
                        if (response.body() == null) {
                            if (mHttpCallBack != null)
                                mHttpCallBack.onFail(ErrorUtil.getErrorStr(response));
                            return;
                        }
                        // ResponseBody.string() consumes the stream, so the body is read once and
                        // the same string is both logged and parsed.
                        String string = response.body().string();
                        Loger.e(tag, "获取地区主页数据--string:" + string);
                        Gson gson = new Gson();
                        // Malformed JSON throws a JsonSyntaxException, which is caught below and
                        // reported through onFail.
                        AreaNearHomeBean homeVo = gson.fromJson(string, AreaNearHomeBean.class);
                        // Gson returns null for an empty body, and that case is reported as a
                        // failure rather than passed on.
                        if (homeVo == null) {
                            if (mHttpCallBack != null)
                                mHttpCallBack.onFail(ErrorUtil.getErrorStr(response));
                            return;
                        }

                        AreaNearHomeBean.DataEntity dataEntity = homeVo.getData();
                        // getData may still be null if the JSON has no data field; it is passed on
                        // as is, together with the isInit flag given to areaHome.
                        if (mHttpCallBack != null)
                            mHttpCallBack.onSuss(dataEntity, isInit);

                    } catch (Exception e) {
                        // Any exception while reading or parsing prints its stack trace and
                        // becomes onFail with the response's error text.
                        e.printStackTrace();
                        if (mHttpCallBack != null)
                            mHttpCallBack.onFail(ErrorUtil.getErrorStr(response));
                    }
                } else {
                    if (mHttpCallBack != null)
                        mHttpCallBack.onFail(ErrorUtil.getErrorStr(response));

                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Network errors and cancelled calls land here; the message is built from the
                // Throwable because there is no response.
                if (mHttpCallBack != null)
                    mHttpCallBack.onFail(ErrorUtil.getErrorStr(t));
            }
        });
    }

    /**
     * Same flow as areaHome, parsing AreaFishManBeen; the list reaches onSuss with isInit always
     * false.
     */
    public void fishermanList(Map<String, Object> params) {
        Call<ResponseBody> call = HttpUtil.getInstance().apiNews().fishermanList(params);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Loger.e(tag, "钓友列表--dnd" + "response.code():" + response.code());
                if (response.code() == 200 && response.body() != null) {
                    try {
                        if (response.body() == null) {
                            if (mHttpCallBack != null)
                                mHttpCallBack.onFail(ErrorUtil.getErrorStr(response));
                            return;
                        }
                        String string = response.body().string();
                        Loger.e(tag, "钓友列表--string:" + string);
                        Gson gson = new Gson();
                        AreaFishManBeen areaFishManBeen = gson.fromJson(string, AreaFishManBeen.class);
                        if (areaFishManBeen == null) {
                            if (mHttpCallBack != null)
                                mHttpCallBack.onFail(ErrorUtil.getErrorStr(response));
                            return;
                        }

                        ArrayList<AreaFishManBeen.DataBean> areaFishManBeen1 = areaFishManBeen.getData();
                        // Only the data list is forwarded; the rest of the parsed bean is
                        // discarded.
                        if (mHttpCallBack != null)
                            mHttpCallBack.onSuss(areaFishManBeen1, false);

                    } catch (Exception e) {
                        e.printStackTrace();
                        if (mHttpCallBack != null)
                            mHttpCallBack.onFail(ErrorUtil.getErrorStr(response));
                    }
                } else {
                    if (mHttpCallBack != null)
                        mHttpCallBack.onFail(ErrorUtil.getErrorStr(response));

                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (mHttpCallBack != null)
                    mHttpCallBack.onFail(ErrorUtil.getErrorStr(t));
            }
        });
    }

    /**
     * Same flow again for fish species, parsed into AreaFishSpeciesBean, with isInit always false.
     */
    public void fishSpeciesList(Map<String, Object> params) {
        Call<ResponseBody> call = HttpUtil.getInstance().apiNews().fishSpeciesList(params);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Loger.e(tag, "鱼种列表--dnd" + "response.code():" + response.code());
                if (response.code() == 200 && response.body() != null) {
                    try {
                        if (response.body() == null) {
                            if (mHttpCallBack != null)
                                mHttpCallBack.onFail(ErrorUtil.getErrorStr(response));
                            return;
                        }
                        String string = response.body().string();
                        Loger.e(tag, "鱼种列表--string:" + string);
                        Gson gson = new Gson();
                        AreaFishSpeciesBean areaFishManBeen = gson.fromJson(string, AreaFishSpeciesBean.class);
                        if (areaFishManBeen == null) {
                            if (mHttpCallBack != null)
                                mHttpCallBack.onFail(ErrorUtil.getErrorStr(response));
                            return;
                        }

                        // The list may be null when the payload has no data field; onSuss receives
                        // it unchanged.
                        ArrayList<AreaFishSpeciesBean.DataBean> areaFishManBeen1 = areaFishManBeen.getData();
                        if (mHttpCallBack != null)
                            mHttpCallBack.onSuss(areaFishManBeen1, false);

                    } catch (Exception e) {
                        e.printStackTrace();
                        if (mHttpCallBack != null)
                            mHttpCallBack.onFail(ErrorUtil.getErrorStr(response));
                    }
                } else {
                    if (mHttpCallBack != null)
                        mHttpCallBack.onFail(ErrorUtil.getErrorStr(response));

                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (mHttpCallBack != null)
                    mHttpCallBack.onFail(ErrorUtil.getErrorStr(t));
            }
        });
    }

    /**
     * Same flow for groups, parsed into AreaGroupListBean; onSuss gets an ArrayList of
     * AreaGroupListBean.DataBean and false.
     */
    public void groupList(Map<String, Object> params) {
        Call<ResponseBody> call = HttpUtil.getInstance().apiNews().groupList(params);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Loger.e(tag, "群聊列表--dnd" + "response.code():" + response.code());
                if (response.code() == 200 && response.body() != null) {
                    try {
                        if (response.body() == null) {
                            if (mHttpCallBack != null)
                                mHttpCallBack.onFail(ErrorUtil.getErrorStr(response));
                            return;
                        }
                        String string = response.body().string();
                        Loger.e(tag, "群聊列表--string:" + string);
                        Gson gson = new Gson();
                        AreaGroupListBean groupListBean = gson.fromJson(string, AreaGroupListBean.class);
                        if (groupListBean == null) {
                            if (mHttpCallBack != null)
                                mHttpCallBack.onFail(ErrorUtil.getErrorStr(response));
                            return;
                        }

                        ArrayList<AreaGroupListBean.DataBean> areaFishManBeen1 = groupListBean.getData();
                        if (mHttpCallBack != null)
                            mHttpCallBack.onSuss(areaFishManBeen1, false);

                    } catch (Exception e) {
                        e.printStackTrace();
                        if (mHttpCallBack != null)
                            mHttpCallBack.onFail(ErrorUtil.getErrorStr(response));
                    }
                } else {
                    if (mHttpCallBack != null)
                        mHttpCallBack.onFail(ErrorUtil.getErrorStr(response));

                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (mHttpCallBack != null)
                    mHttpCallBack.onFail(ErrorUtil.getErrorStr(t));
            }
        });
    }


    /**
     * One handler serves all four requests, so onSuss receives Object and the receiver must know
     * which request it made to cast the data: a DataEntity for areaHome and an ArrayList of
     * DataBean for the others.
     */
    public interface HttpCallBack {
        void onSuss(Object data, boolean isInit);

        /**
         * The message comes from ErrorUtil, built from either the Response or the Throwable.
         */
        void onFail(String message);
    }


}
