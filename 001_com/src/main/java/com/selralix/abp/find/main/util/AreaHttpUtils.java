/*
 * Sends four asynchronous requests through HttpUtil's apiNews service and reports each result
 * through the single HttpCallBack given to the constructor. Every method follows the same path. On
 * HTTP 200 with a body, it reads the body as text, logs it, parses it with Gson into the matching
 * response bean and passes that bean's getData() to onSuss. A null parse, any exception while
 * reading or parsing, a non-200 status or a transport failure all go to onFail, with a message
 * from ErrorUtil. Because one callback serves every request and onSuss takes Object, a caller that
 * runs several requests on one instance must tell the results apart by their runtime type.
 */
package com.selralix.abp.find.main.util;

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
     * Log tag taken from the runtime class name, so a subclass logs under its own name.
     */
    String tag=getClass().getName();
    /**
     * Shared by every request. Each call site checks it for null first, so with a null callback
     * all results and errors are dropped silently.
     */
    HttpCallBack mHttpCallBack;

    /**
     * The callback may be null. Nothing is sent here; only the four request methods start calls.
     */
    public AreaHttpUtils(HttpCallBack mHttpCallBack) {
        this.mHttpCallBack = mHttpCallBack;
    }


    /**
     * map becomes the request parameters for the home endpoint. onSuss receives an
     * AreaNearHomeBean.DataEntity, which AraaUtils.setData can turn into a display list.
     */
    public void areaHome(Map<String, Object> map) {
        Call<ResponseBody> call = HttpUtil.getInstance().apiNews().home(map);
        // enqueue returns at once; the callback below runs later, when a response or a failure
        // arrives.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                retrofit2.Response<ResponseBody> dndresponse = response;
                Loger.e(tag, "获取地区主页数据--dndresponse.code():" + dndresponse.code());
                // Only status 200 with a non-null body is parsed; every other status, including
                // other 2xx codes, goes straight to onFail.
                if (dndresponse.code() == 200 && dndresponse.body() != null) {
                    try {

                        if (dndresponse.body() == null) {
                            if (mHttpCallBack != null)
                                mHttpCallBack.onFail(ErrorUtil.getErrorStr(response));
                        } else {
                            // string() reads and consumes the whole body, so the text is kept in a
                            // local and used for both logging and parsing rather than read twice.
                            String string = dndresponse.body().string();
                            Loger.e(tag, "获取地区主页数据--string:" + string);
                            // Gson returns null for an empty body and throws on malformed JSON,
                            // and the catch below turns that exception into onFail.
                            AreaNearHomeBean mAreaNearHomeBean = new Gson().fromJson(string, AreaNearHomeBean.class);
                            if (mAreaNearHomeBean == null) {
                                if (mHttpCallBack != null)
                                    mHttpCallBack.onFail(ErrorUtil.getErrorStr(response));
                            } else {

                                // Only the data part is passed on. It may itself be null if the
                                // JSON lacked it, and onSuss still receives it.
                                AreaNearHomeBean.DataEntity mAreaHomeBean = mAreaNearHomeBean.getData();

                                if (mHttpCallBack != null)
                                    mHttpCallBack.onSuss(mAreaHomeBean);

                            }

                        }
                    } catch (Exception e) {
                        // Covers an IOException from reading the body and Gson's parse errors. The
                        // error text is built from the response, not from e.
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
     * Same flow as areaHome, against the fishermanList endpoint; onSuss receives
     * AreaFishManBeen.getData(), an ArrayList of AreaFishManBeen.DataBean.
     */
    public void fishermanList(Map<String, Object> map) {
        Call<ResponseBody> call = HttpUtil.getInstance().apiNews().fishermanList(map);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                retrofit2.Response<ResponseBody> dndresponse = response;
                Loger.e(tag, "钓友列表--dndresponse.code():" + dndresponse.code());
                if (dndresponse.code() == 200 && dndresponse.body() != null) {
                    try {

                        if (dndresponse.body() == null) {
                            if (mHttpCallBack != null)
                                mHttpCallBack.onFail(ErrorUtil.getErrorStr(response));
                        } else {
                            String string = dndresponse.body().string();
                            Loger.e(tag, "钓友列表--string:" + string);
                            AreaFishManBeen mAreaNearHomeBean = new Gson().fromJson(string, AreaFishManBeen.class);
                            if (mAreaNearHomeBean == null) {
                                if (mHttpCallBack != null)
                                    mHttpCallBack.onFail(ErrorUtil.getErrorStr(response));
                            } else {

                                ArrayList<AreaFishManBeen.DataBean> mAreaHomeBean = mAreaNearHomeBean.getData();

                                if (mHttpCallBack != null)
                                    mHttpCallBack.onSuss(mAreaHomeBean);

                            }

                        }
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
     * Same flow against fishSpeciesList; onSuss receives an ArrayList of
     * AreaFishSpeciesBean.DataBean.
     */
    public void fishSpeciesList(Map<String, Object> map) {
        Call<ResponseBody> call = HttpUtil.getInstance().apiNews().fishSpeciesList(map);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                retrofit2.Response<ResponseBody> dndresponse = response;
                Loger.e(tag, "鱼种列表--dndresponse.code():" + dndresponse.code());
                if (dndresponse.code() == 200 && dndresponse.body() != null) {
                    try {

                        if (dndresponse.body() == null) {
                            if (mHttpCallBack != null)
                                mHttpCallBack.onFail(ErrorUtil.getErrorStr(response));
                        } else {
                            String string = dndresponse.body().string();
                            Loger.e(tag, "鱼种列表--string:" + string);
                            AreaFishSpeciesBean mAreaNearHomeBean = new Gson().fromJson(string, AreaFishSpeciesBean.class);
                            if (mAreaNearHomeBean == null) {
                                if (mHttpCallBack != null)
                                    mHttpCallBack.onFail(ErrorUtil.getErrorStr(response));
                            } else {

                                ArrayList<AreaFishSpeciesBean.DataBean> mAreaHomeBean = mAreaNearHomeBean.getData();

                                if (mHttpCallBack != null)
                                    mHttpCallBack.onSuss(mAreaHomeBean);

                            }

                        }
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
     * Same flow against groupList; onSuss receives an ArrayList of AreaGroupListBean.DataBean.
     */
    public void groupList(Map<String, Object> map) {
        Call<ResponseBody> call = HttpUtil.getInstance().apiNews().groupList(map);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                retrofit2.Response<ResponseBody> dndresponse = response;
                Loger.e(tag, "群聊列表--dndresponse.code():" + dndresponse.code());
                if (dndresponse.code() == 200 && dndresponse.body() != null) {
                    try {

                        if (dndresponse.body() == null) {
                            if (mHttpCallBack != null)
                                mHttpCallBack.onFail(ErrorUtil.getErrorStr(response));
                        } else {
                            String string = dndresponse.body().string();
                            Loger.e(tag, "群聊列表--string:" + string);
                            AreaGroupListBean mAreaNearHomeBean = new Gson().fromJson(string, AreaGroupListBean.class);
                            if (mAreaNearHomeBean == null) {
                                if (mHttpCallBack != null)
                                    mHttpCallBack.onFail(ErrorUtil.getErrorStr(response));
                            } else {

                                ArrayList<AreaGroupListBean.DataBean> mAreaHomeBean = mAreaNearHomeBean.getData();

                                if (mHttpCallBack != null)
                                    mHttpCallBack.onSuss(mAreaHomeBean);

                            }

                        }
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
     * Receiver for every request made on one AreaHttpUtils, and each request ends in onSuss or
     * onFail. An exception thrown by onSuss itself is caught by the same try block, so onFail is
     * then called as well. onSuss gets a different runtime type from each request method, so the
     * implementation must cast accordingly.
     */
    public interface HttpCallBack{
        void onSuss(Object object);
        /**
         * msg is whatever ErrorUtil.getErrorStr builds from the response or the Throwable.
         */
        void onFail(String msg);
    }
}
