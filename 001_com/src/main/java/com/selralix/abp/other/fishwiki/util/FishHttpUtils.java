/*
 * Sends fish-wiki requests asynchronously through the shared Retrofit API: dynamics, members,
 * ranking, counts, next detail, nearby species and participation. Each result goes to the single
 * CallBack stored in mCallBack, so a caller sets the callback first and then starts a request. The
 * field is read only when a response or failure arrives, so whichever callback is set at that
 * moment receives the result, and with none set the result is dropped. Five of the seven requests
 * read the raw body as a string and parse it with Gson; nextFishDetails and ParticipateDetails get
 * beans already converted by Retrofit and also require the bean's code to be 0. Successes arrive
 * as an untyped Object that the receiver must cast to the type each request delivers.
 */
package com.selralix.abp.other.fishwiki.util;

import android.util.Log;

import com.google.gson.Gson;
import com.selralix.abp.find.areaquery.model.AreaFishSpeciesBean;
import com.selralix.abp.other.fishwiki.model.FishCounts;
import com.selralix.abp.other.fishwiki.model.FishDynamicModel;
import com.selralix.abp.other.fishwiki.model.FishMembersModel;
import com.selralix.abp.other.fishwiki.model.FishRankModel;
import com.selralix.abp.other.fishwiki.model.ParticipateBean;
import com.selralix.abp.other.fishwiki.model.UnidentifiedImagesBean;
import com.selralix.androidFlux.stores.HotWordStore;
import com.selralix.network.HttpUtil;
import com.selralix.util.ErrorUtil;
import com.selralix.util.Loger;

import freemarker.ext.util.IdentityHashMap;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FishHttpUtils {


    /**
     * Holds the runtime class name, so a subclass would log under its own name rather than this
     * class's.
     */
    String tag = getClass().getName();
    /**
     * Shared by every request on this instance: if two requests are in flight, both results reach
     * this same callback, and replacing it before a reply arrives redirects that reply to the new
     * callback.
     */
    CallBack mCallBack;

    public CallBack getmCallBack() {
        return mCallBack;
    }

    public void setmCallBack(CallBack mCallBack) {
        this.mCallBack = mCallBack;
    }

    /**
     * 查询鱼百科动态列表
     *
     * @param param
     */
    public void tagesQueryHome(Map<String, Object> param) {
        // Success here depends only on HTTP 200, a present body and a non-null parse result; the
        // parsed JSON is not checked for any server status code before its data part is passed to
        // onSuss.
        HttpUtil.getInstance().apiNews().fishDynamic(param).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Log.i(tag, "--tagesQueryHome:" + response.code());
                Loger.e(tag, "鱼百科动态--fishDynamic.code():" + response.code());
                // A non-200 status or missing body goes straight to onFial with ErrorUtil's text
                // for the response, and nothing is parsed, so an HTTP 404 never reaches the Gson
                // step.
                if (response.code() != 200 || response.body() == null) {
                    if (mCallBack != null) {
                        mCallBack.onFial(ErrorUtil.getErrorStr(response));
                    }
                    return;
                }

                try {
                    if (response.body() == null) {
                        if (mCallBack != null) {
                            mCallBack.onFial(ErrorUtil.getErrorStr(response));
                        }

                        return;
                    }

                    // string() reads the whole body into memory once; an I/O error while reading
                    // and malformed JSON in the next step both throw into the catch below, which
                    // reports them through onFial too.
                    String string = response.body().string();
                    Loger.e(tag, "鱼百科动态--string:" + string);
                    // Gson returns null for an empty document; the null check after this line
                    // turns that into a failure instead of calling getData on null.
                    FishDynamicModel model = new Gson().fromJson(string, FishDynamicModel.class);

                    if (model == null) {
                        if (mCallBack != null) {
                            mCallBack.onFial(ErrorUtil.getErrorStr(response));
                        }

                        return;
                    }

                    if(mCallBack!=null)
                        mCallBack.onSuss(model.getData());

                } catch (Exception e) {
                    // Any exception thrown while reading, parsing or inside the receiver's onSuss
                    // is caught here, so one bad reply ends in onFial instead of escaping the
                    // Retrofit callback.
                    e.printStackTrace();
                    if (mCallBack != null) {
                        mCallBack.onFial(ErrorUtil.getErrorStr(response));
                    }
                    return;
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (mCallBack != null) {
                    mCallBack.onFial(ErrorUtil.getErrorStr(t));
                }
            }
        });
    }

    /**
     * 查询鱼百科成员列表
     *
     * @param param
     */
    public void fishMembers(Map<String, Object> param) {
        // Follows the same status, read, parse and null-check steps as tagesQueryHome, but parses
        // FishMembersModel and passes its data part to onSuss.
        HttpUtil.getInstance().apiNews().fishMembers(param).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Log.i(tag, "--fishMembers:" + response.code());
                Loger.e(tag, "鱼百科成员--fishMembers.code():" + response.code());
                if (response.code() != 200 || response.body() == null) {
                    if (mCallBack != null) {
                        mCallBack.onFial(ErrorUtil.getErrorStr(response));
                    }
                    return;
                }

                try {
                    if (response.body() == null) {
                        if (mCallBack != null) {
                            mCallBack.onFial(ErrorUtil.getErrorStr(response));
                        }

                        return;
                    }

                    String string = response.body().string();
                    Loger.e(tag, "鱼百科成员--string:" + string);
                    // The model is whatever the JSON maps onto; fields absent from the reply stay
                    // at their defaults rather than causing a failure.
                    FishMembersModel model = new Gson().fromJson(string, FishMembersModel.class);

                    if (model == null) {
                        if (mCallBack != null) {
                            mCallBack.onFial(ErrorUtil.getErrorStr(response));
                        }
                        return;
                    }

                    if(mCallBack!=null)
                        mCallBack.onSuss(model.getData());

                } catch (Exception e) {
                    e.printStackTrace();
                    if (mCallBack != null) {
                        mCallBack.onFial(ErrorUtil.getErrorStr(response));
                    }
                    return;
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (mCallBack != null) {
                    mCallBack.onFial(ErrorUtil.getErrorStr(t));
                }
            }
        });
    }


    /**
     * 查询鱼百科成员排行榜
     *
     * @param param
     */
    public void fishRankingList(Map<String, Object> param) {
        // Same flow as tagesQueryHome with FishRankModel; the receiver gets the ranking's data
        // part as an Object and must know to cast it accordingly.
        HttpUtil.getInstance().apiNews().fishRankingList(param).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Log.i(tag, "--fishRankingList:" + response.code());
                Loger.e(tag, "鱼百科排行榜--fishRankingList.code():" + response.code());
                if (response.code() != 200 || response.body() == null) {
                    if (mCallBack != null) {
                        mCallBack.onFial(ErrorUtil.getErrorStr(response));
                    }
                    return;
                }

                try {
                    if (response.body() == null) {
                        if (mCallBack != null) {
                            mCallBack.onFial(ErrorUtil.getErrorStr(response));
                        }

                        return;
                    }

                    String string = response.body().string();
                    Loger.e(tag, "鱼百科排行榜--string:" + string);
                    FishRankModel model = new Gson().fromJson(string, FishRankModel.class);

                    if (model == null) {
                        if (mCallBack != null) {
                            mCallBack.onFial(ErrorUtil.getErrorStr(response));
                        }
                        return;
                    }

                    if(mCallBack!=null)
                        mCallBack.onSuss(model.getData());

                } catch (Exception e) {
                    e.printStackTrace();
                    if (mCallBack != null) {
                        mCallBack.onFial(ErrorUtil.getErrorStr(response));
                    }
                    return;
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (mCallBack != null) {
                    mCallBack.onFial(ErrorUtil.getErrorStr(t));
                }
            }
        });
    }


    /**
     * 鱼百科相关数量
     *
     * @param param
     */
    public void fishCounts(Map<String, Object> param) {
        // Same flow as tagesQueryHome with FishCounts; a reply that parses to a non-null model
        // counts as success even if its data part is null.
        HttpUtil.getInstance().apiNews().fishCounts(param).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Log.i(tag, "--fishCounts:" + response.code());
                Loger.e(tag, "鱼百科相关数量--fishRankingList.code():" + response.code());
                if (response.code() != 200 || response.body() == null) {
                    if (mCallBack != null) {
                        mCallBack.onFial(ErrorUtil.getErrorStr(response));
                    }
                    return;
                }

                try {
                    if (response.body() == null) {
                        if (mCallBack != null) {
                            mCallBack.onFial(ErrorUtil.getErrorStr(response));
                        }

                        return;
                    }

                    String string = response.body().string();
                    Loger.e(tag, "鱼百科相关数量--string:" + string);
                    FishCounts model = new Gson().fromJson(string, FishCounts.class);

                    if (model == null) {
                        if (mCallBack != null) {
                            mCallBack.onFial(ErrorUtil.getErrorStr(response));
                        }
                        return;
                    }

                    if(mCallBack!=null)
                        mCallBack.onSuss(model.getData());

                } catch (Exception e) {
                    e.printStackTrace();
                    if (mCallBack != null) {
                        mCallBack.onFial(ErrorUtil.getErrorStr(response));
                    }
                    return;
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (mCallBack != null) {
                    mCallBack.onFial(ErrorUtil.getErrorStr(t));
                }
            }
        });
    }


    /**
     * 获取下一条鱼百科详情
     *
     * @param param
     */
    public void nextFishDetails(Map<String, Object> param){
        // Retrofit converts the body to UnidentifiedImagesBean itself, so there is no string step
        // or catch here; a conversion error arrives through onFailure like a network error.
        HttpUtil.getInstance().apiNews().nextFishDetails(param).enqueue(new Callback<UnidentifiedImagesBean>() {

            @Override
            public void onResponse(Call<UnidentifiedImagesBean> call, Response<UnidentifiedImagesBean> response) {
                UnidentifiedImagesBean bean = response.body();
                // The three conditions are checked in this order so getCode never runs on a null
                // body; any other case, such as HTTP 200 with code 1 or a 500 with no body, goes
                // to onFial.
                if (bean != null && response.code() == 200 && bean.getCode() == 0) {
                    if(mCallBack!=null)
                        mCallBack.onSuss(bean.getData());
                    Loger.i(tag, "------解析成功-----");
                } else {
                    if (mCallBack != null) {
                        mCallBack.onFial(ErrorUtil.getErrorStr(response));
                    }
                }
            }

            @Override
            public void onFailure(Call<UnidentifiedImagesBean> call, Throwable t) {
                // Reached for transport errors and for conversion errors alike, so this log line
                // covers both kinds of failure.
                Loger.i(tag, "------解析失败-----");
                if (mCallBack != null) {
                    mCallBack.onFial(ErrorUtil.getErrorStr(t));
                }
            }
        });
    }



    /**
     * 获取当前鱼的附近常见鱼种
     * @param parameter
     */
    public void hotWordList(Map<String, String> parameter) {
        Loger.i(tag, "-------得到附近常见的鱼种：");
        // Unlike the other requests, this one takes string-valued parameters; each entry is copied
        // into a new map and logged with its key and value before the map is sent as the
        // fishSpeciesList query.
        Map param = new IdentityHashMap();
        for (String key : parameter.keySet()) {
            Loger.i(tag, "----------key:" + key + " values:" + parameter.get(key));
            param.put(key, parameter.get(key));

        }
        // Uses the same status, read, parse and null-check steps as the other raw-body requests,
        // except that onSuss receives the whole AreaFishSpeciesBean instead of a data part.
        HttpUtil.getInstance().apiNews().fishSpeciesList(param).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Loger.e(tag, "鱼种列表--dndresponse.code():" + response.code());
                // Reported through onFial with the response's error text; with no callback set,
                // nothing is signalled and the reply is dropped.
                if (response.code() != 200 || response.body() == null) {
                    if (mCallBack != null) {
                        mCallBack.onFial(ErrorUtil.getErrorStr(response));
                    }
                    return;
                }

                try {
                    if (response.body() == null) {
                        if (mCallBack != null) {
                            mCallBack.onFial(ErrorUtil.getErrorStr(response));
                        }

                        return;
                    }

                    String string = response.body().string();
                    Loger.e(tag, "鱼种列表--string:" + string);
                    // The bean is parsed from the species-list JSON; an empty body yields null and
                    // ends in onFial below.
                    AreaFishSpeciesBean areaFishSpeciesBean = new Gson().fromJson(string, AreaFishSpeciesBean.class);

                    if (areaFishSpeciesBean == null) {
                        HotWordStore.Event.HOT_WORD_FAIL.name();
                        if (mCallBack != null) {
                            mCallBack.onFial(ErrorUtil.getErrorStr(response));
                        }
                        return;
                    }

                    if(mCallBack!=null)
                        mCallBack.onSuss(areaFishSpeciesBean);

                } catch (Exception e) {
                    e.printStackTrace();
                    if (mCallBack != null) {
                        mCallBack.onFial(ErrorUtil.getErrorStr(response));
                    }
                    return;
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (mCallBack != null) {
                    mCallBack.onFial(ErrorUtil.getErrorStr(t));
                }
            }
        });


    }


    public void ParticipateDetails(Map<String,Object> param) {
        // Uses the same three checks as nextFishDetails, but with ParticipateBean, and passes its
        // data part to onSuss; a conversion error reaches onFailure.
        HttpUtil.getInstance().apiNews().ParticipateDetails(param).enqueue(new Callback<ParticipateBean>() {
            @Override
            public void onResponse(Call<ParticipateBean> call, Response<ParticipateBean> response) {
                ParticipateBean bean = response.body();
                if (bean != null && response.code() == 200 && bean.getCode() == 0) {
                    if(mCallBack!=null)
                        mCallBack.onSuss(bean.getData());
                    Loger.i(tag, "------解析成功-----");
                } else {
                    if (mCallBack != null) {
                        mCallBack.onFial(ErrorUtil.getErrorStr(response));
                    }
                }
            }

            @Override
            public void onFailure(Call<ParticipateBean> call, Throwable t) {
                Loger.i(tag, "------解析失败-----");
                if (mCallBack != null) {
                    mCallBack.onFial(ErrorUtil.getErrorStr(t));
                }
            }
        });
    }

    /**
     * onSuss carries a different type per request: the getData result for most, and the whole
     * AreaFishSpeciesBean for hotWordList. onFial carries ErrorUtil's text, built from the
     * response or from the throwable.
     */
    public interface CallBack {
        void onSuss(Object o);

        void onFial(String error);
    }

}
