/*
 * Fetches advertising data and turns a tapped ad into navigation to an app screen. adList sends a
 * request in the background, caches the raw JSON per AdType in MyPreferences, parses it into AdRes
 * and reports the result through AdUtilEvent. getAdList then narrows the parsed entries to those
 * whose time window contains the current time. adDetail reports an ad view and signals browse on
 * success. gotoAct first checks hrefType, then gotoRoute. Story routes either open the magazine
 * screen directly or look the story up through StoriesModule before opening a screen.
 */
package com.selralix.library.ad.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.selralix.abp.mall.MallHomeAct;
import com.selralix.abp.mall.MallPublicWebAct;
import com.selralix.abp.news.magazine.act.MagazineDetailAct;
import com.selralix.abp.news.main.act.StoriesListAct;
import com.selralix.abp.news.main.bean.StoriesBean;
import com.selralix.abp.news.main.module.StoriesModule;
import com.selralix.abp.other.exercise.act.ExerciseDetailAct;
import com.selralix.abp.other.game.gameV2.ui.PrizeDetailAct;
import com.selralix.library.ad.act.AdWebViewAct;
import com.selralix.library.ad.model.AdRes;
import com.selralix.network.HttpUtil;
import com.selralix.preferences.MyPreferences;
import com.selralix.util.ErrorUtil;
import com.selralix.util.JsonParserHelper;
import com.selralix.util.Loger;
import com.selralix.util.StringUtils;
import com.selralix.util.Utility;
import com.fenvirio.act.DBHomeActivity;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AdUtil {
    /**
     * Created on the first getInstance call and reused after that; apart from the log tag it holds
     * no state, so callers all share one object with no per-call data.
     */
    private static AdUtil instance;
    private String tag = AdUtil.class.getSimpleName();

    private AdUtil() {

    }

    public static AdUtil getInstance() {
        if (instance == null) {
            instance = new AdUtil();
        }
        return instance;
    }

    /**
     * Each constant's name is written to the log, and the constant itself is the key under which
     * adList caches that placement's raw JSON.
     */
    public enum AdType {
        start_page, notice, discover_top, morePageSmall
    }

    /**
     * 获取广告列表
     */
    public void adList(Map<String, Object> map, final AdType adType, final AdUtilEvent adUtilEvent) {
        Loger.i(tag, "-------广告列表：" + adType.name().toString());
        // The request runs asynchronously, so adList returns before any callback method is
        // invoked.
        Call<ResponseBody> call = HttpUtil.getInstance().apiAd().adList(map);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Log.i(tag, "adList:" + response.code());
                // This condition tests the ResponseBody object's toString rather than its content,
                // so an empty payload is caught only by the json check below; a response with no
                // body calls no callback at all.
                if (response.body() != null && !StringUtils.isStringNull(response.body().toString())) {
                    try {
                        // The update time is stored before the body is read or parsed, so it
                        // advances even when the payload turns out empty or unparsable.
                        MyPreferences.setAdLastUpdateTime(System.currentTimeMillis());
                        // string() consumes the body stream; an IOException here is only printed,
                        // so the caller gets neither adSuccess nor adFail.
                        String json = response.body().string();
                        if (!StringUtils.isStringNull(json)) {
                            Loger.i(tag, adType.name().toString() + "---json---" + json);
                            AdRes adRes = (AdRes) JsonParserHelper.getInstance().gsonObj(json, new TypeToken<AdRes>() {
                            }.getType());
                            if (adRes != null) {
                                // JSON is cached only after it parses to a non-null AdRes, so a
                                // payload that parses to null leaves the previous cache for this
                                // adType in place.
                                MyPreferences.setAdStr(adType, json);
                                if (adUtilEvent != null) {
                                    adUtilEvent.adSuccess(adRes);
                                }
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable throwable) {
                Loger.i(tag, "-------广告列表失败：" + ErrorUtil.getErrorStr(throwable));
                if (adUtilEvent != null) {
                    adUtilEvent.adFail();
                }
            }
        });
    }

    /**
     * 获取当前可展示的列表
     */
    public List<AdRes.DataBean> getAdList(List<AdRes.DataBean> list) {
        // Returns a new list and never null; null or empty input yields an empty list. Both bounds
        // are inclusive and input order is kept, e.g. start 1000 and end 2000 keep the entry at
        // now = 2000 but drop it at 2001.
        List<AdRes.DataBean> listAd = new ArrayList<>();
        long currentTime = System.currentTimeMillis();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                AdRes.DataBean dataBean = list.get(i);
                if (currentTime >= dataBean.getStartTime() && currentTime <= dataBean.getEndTime()) {
                    listAd.add(dataBean);
                }
            }
        }
        return listAd;
    }

    /**
     * 获取广告详情
     */
    public void adDetail(Map<String, Object> map, final AdUtilEvent adUtilEvent) {
        Loger.i(tag, "-------广告详情数据：");
        // Every request parameter is logged before the call is sent.
        Iterator<String> it = map.keySet().iterator();
        while (it.hasNext()) {// 遍历key
            String key = it.next();
            Loger.i(tag, "----------key:" + key + " values:" + map.get(key));
        }
        Call<ResponseBody> call = HttpUtil.getInstance().apiAd().adDetail(map);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Log.i(tag, "广告详情数据:" + response.code());
                // browse fires only when a body is present; adDetail never calls adSuccess or
                // adFail, and a failure is only logged.
                if (response.body() != null && !StringUtils.isStringNull(response.body().toString())) {
                    if (adUtilEvent != null) {
                        adUtilEvent.browse();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable throwable) {
                Loger.i(tag, "-------广告列表失败：" + ErrorUtil.getErrorStr(throwable));
            }
        });
    }

    /**
     * 广告跳转
     */
    public void gotoAct(Activity activity, AdRes.DataBean dataBean) {
        // A non-empty gotoRoute is required even for the hrefType branches, which never read it;
        // otherwise the tap does nothing.
        if (dataBean != null && dataBean.getParas() != null && !StringUtils.isStringNull(dataBean.getParas().getGotoRoute())) {
            Bundle bundle;
            AdRes.ParasBean paras = dataBean.getParas();
            // hrefType takes precedence: "stories" and "href" are handled here, and any other
            // value, including an empty one, falls through to the gotoRoute switch.
            if (!StringUtils.isStringNull(paras.getHrefType()) && paras.getHrefType().equals("stories")) {
                if (paras.getStoriesType() == 10) {
                    magazineDetail(paras.getStoriesId(), activity);
                } else {
                    Utility.goToStories(activity, paras.getStoriesId(), paras.getStoriesType(), false);
                }
            } else if (!StringUtils.isStringNull(paras.getHrefType()) && paras.getHrefType().equals("href")) {
                // An empty href means no screen is opened.
                if (!StringUtils.isStringNull(paras.getHref())) {
                    Loger.i(tag, "href:" + paras.getHref());
                    Intent i = new Intent();
                    i.setClass(activity, AdWebViewAct.class);
                    bundle = new Bundle();
                    bundle.putString("url", paras.getHref());
                    i.putExtras(bundle);
                    activity.startActivity(i);
                }
            } else {
                Intent i = null;
                bundle = new Bundle();
                // An unknown gotoRoute, or a case whose required value is empty, leaves i null, so
                // nothing is started. "stories" starts its own screen through the overload, and
                // "lotteryHome" returns early.
                switch (paras.getGotoRoute()) {
                    case "stories":
                        gotoAct(activity, paras.getStoriesId(), paras.getStoriesType());
                        break;
                    case "lotteryHome":
                        DBHomeActivity.start(activity);
                        return;
                    case "lotteryPrizeDetail":
                        if (!StringUtils.isStringNull(paras.getTargetNo())) {
                            i = new Intent(activity, PrizeDetailAct.class);
                            // targetNo is a string converted by StringUtils.toLong, e.g. "42"
                            // becomes the long 42 under key "id".
                            bundle.putLong("id", StringUtils.toLong(paras.getTargetNo()));
                        }
                        break;
                    case "url":
                        if (!StringUtils.isStringNull(dataBean.getUrl())) {
                            i = new Intent(activity, AdWebViewAct.class);
                            bundle.putString("url", dataBean.getUrl());
                            // The ad number is passed as a string by concatenating it with an
                            // empty string.
                            bundle.putString("id", dataBean.getAdno() + "");
                        }
                        break;
                    case "mallHome":
                        i = new Intent(activity, MallHomeAct.class);
                        bundle.putInt("type", 0);
                        break;
                    case "mallProductDetail":
                        if (!StringUtils.isStringNull(paras.getTargetNo())) {
                            i = new Intent(activity, MallPublicWebAct.class);
                            bundle.putLong("GOODSID", StringUtils.toLong(paras.getTargetNo()));
                            bundle.putInt("type", 0);
                        }
                        break;
                    case "activityDetail":
                        if (!StringUtils.isStringNull(paras.getTargetNo())) {
                            i = new Intent(activity, ExerciseDetailAct.class);
                            bundle.putLong("ACTIVITY_NO", StringUtils.toLong(paras.getTargetNo()));
                        }
                        break;
                }
                // Only a case that built an intent reaches startActivity.
                if (bundle != null) {
                    if (i != null) {
                        i.putExtras(bundle);
                        activity.startActivity(i);
                    }
                }
            }
        }
    }

    /**
     * 跳转故事
     */
    public void gotoAct(Activity activity, String storyId, int storyType) {
        // Type 10 opens the magazine screen with no lookup; every other type first fetches the
        // story through storiesDetail.
        if (storyType == 10) {
            magazineDetail(storyId, activity);
        } else {
            storiesDetail(storyId, activity);
        }
    }

    /**
     * 打开杂志
     */
    public void magazineDetail(String mId, Activity activity) {
        Intent i = new Intent();
        Bundle bundle = new Bundle();
        i.setClass(activity, MagazineDetailAct.class);
        // The receiving screen reads the keys "storiesid" and "type"; type is fixed to "10" here
        // whatever the caller's story type was.
        bundle.putString("storiesid", mId);
        bundle.putString("type", "10");
        i.putExtras(bundle);
        activity.startActivity(i);
    }

    //获取故事
    public void storiesDetail(String storiesId, final Activity activity) {
        // Wraps the single id as a one-element JSON-style array, e.g. abc becomes ["abc"], sent as
        // the "storiesids" parameter.
        String str = "[\"" + storiesId + "\"]";
        Loger.i(tag, "str--:" + str);
        Map<String, Object> map = new HashMap<>();
        map.put("storiesids", str);
        StoriesModule.getInstance().storiesList(map, new StoriesModule.StoriesListCallBack() {
            @Override
            public void onSuccess(List<StoriesBean> list, List<StoriesBean> successList) {
                // Only the first result decides the target: type 0 opens the magazine screen with
                // that type as a string. Otherwise the whole list goes to StoriesListAct at
                // position 0. The cast requires StoriesModule to return a Serializable list, or it
                // throws ClassCastException. An empty result opens nothing.
                if (list.size() > 0) {
                    if (list.get(0).getType() == 0) {
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        intent.setClass(activity, MagazineDetailAct.class);
                        bundle.putString("storiesid", list.get(0).getStoriesid());
                        bundle.putString("type", list.get(0).getType() + "");
                        intent.putExtras(bundle);
                        activity.startActivity(intent);
                    } else {
                        Loger.i(tag, "onSuccess--:" + list.size());
                        Intent i = new Intent(activity, StoriesListAct.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("object", (Serializable) list);
                        bundle.putInt("pos", 0);
                        i.putExtras(bundle);
                        activity.startActivity(i);
                    }

                }
            }

            @Override
            public void onFail() {
                // A failed lookup is only logged; the user stays on the current screen.
                Loger.i(tag, "onFail--:");
            }
        });
    }

    /**
     * Callback contract: adList calls adSuccess or adFail, and adDetail calls browse.
     */
    public interface AdUtilEvent {
        void adSuccess(AdRes adRes);

        void adFail();

        void browse();//浏览广告
    }
}
