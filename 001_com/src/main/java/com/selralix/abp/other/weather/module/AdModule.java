/*
 * Fetches ads for one placement from the server and keeps the filtered results in a lazily created
 * shared instance. getAdData sends the placement's enum name, parses the JSON reply and, when the
 * reply has HTTP 200, code 0 and a non-empty "data" array, turns the array into AdBean objects and
 * sends them to the handler for that placement. The list placements keep only beans with status 2
 * or 3 and replace the stored list, the weather placement writes the raw array text to
 * preferences, and start_page stores nothing there. The caller learns the outcome only through
 * AdEventListener. handleStartPageAd is a separate public step that picks a start page ad by
 * language, time window, remaining count and status.
 */
package com.selralix.abp.other.weather.module;

import com.google.gson.reflect.TypeToken;
import com.selralix.abp.other.weather.bean.AdBean;
import com.selralix.network.HttpUtil;
import com.selralix.network.api.ParamAdApi;
import com.selralix.preferences.MyPreferences;
import com.selralix.util.JsonParserHelper;
import com.selralix.util.LanguageUtil;
import com.selralix.util.Loger;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 广告管理类
 */

public class AdModule {

    private String tag = "AdModule";
    private static AdModule instance;

    /**
     * Last results kept per placement; each stays null until its setter or handler runs, and an
     * empty server array leaves it unchanged.
     */
    private AdBean startPageAd;
    private List<AdBean> listTopAd;
    private List<AdBean> listBottomAd;
    private List<AdBean> listBrandAd;
    private AdBean weatherAd;
    private AdModule(){ }

    public static AdModule getInstance(){
        if(instance == null){
            instance = new AdModule();
        }
        return instance;
    }

    /**
     * Each constant's name() is sent as the placement parameter, so renaming one changes the
     * request sent to the server.
     */
    public enum AdType {
        start_page, list_top, list_bottom, list_brand, weather
    }

    public AdBean getStartPageAd() {
        return startPageAd;
    }

    public void setStartPageAd(AdBean startPageAd) {
        this.startPageAd = startPageAd;
    }

    public List<AdBean> getListTopAd() {
        return listTopAd;
    }

    public void setListTopAd(List<AdBean> listTopAd) {
        this.listTopAd = listTopAd;
    }

    public List<AdBean> getListBottomAd() {
        return listBottomAd;
    }

    public void setListBottomAd(List<AdBean> listBottomAd) {
        this.listBottomAd = listBottomAd;
    }

    public List<AdBean> getListBrandAd() {
        return listBrandAd;
    }

    public void setListBrandAd(List<AdBean> listBrandAd) {
        this.listBrandAd = listBrandAd;
    }

    public AdBean getWeatherAd() {
        return weatherAd;
    }

    public void setWeatherAd(AdBean weatherAd) {
        this.weatherAd = weatherAd;
    }

    /**
     * 获取各个位置投放的广告
     */
    public void getAdData(final AdType adPositionType, final AdEventListener adEventListener) {
        // For example, AdType.list_top sends the string "list_top".
        Map<String, String> paramMap = ParamAdApi.getInstance().getAdData(adPositionType.name());
        HttpUtil.getInstance().apiAd().getAdData(paramMap).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                try {
                    ResponseBody responseBody = response.body();
                    if (responseBody == null) {
                        Loger.e(tag, "responseBody == null");
                        return;
                    }

                    // string() consumes the body, so the text is read once here and reused both
                    // for the substring check and for parsing.
                    String responseText = responseBody.string();
                    Loger.e(tag, responseText);

                    JSONObject jsonObject = new JSONObject(responseText);
                    // getInt throws JSONException when "code" is missing or not a number, which
                    // ends in onAdFailed through the catch below.
                    int code = jsonObject.getInt("code");
                    // Both the HTTP status and the server's own code must pass; either one failing
                    // reports onAdFailed.
                    if (response.code() == 200 && code == 0) {
                        // This is a plain substring test on the whole text, so it also passes when
                        // "data" appears only inside some value; getJSONArray then throws if
                        // "data" is not an array, and the catch reports failure.
                        boolean isDataHave = responseText.contains("data");
                        if (isDataHave) {
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            // An empty array counts as success, but the stored ads are not
                            // cleared, so callers keep seeing the previous values.
                            if((jsonArray == null || jsonArray.length() <= 0)){
                                //接口数据为空
                                adEventListener.onAdSuccess(adPositionType);
                            }else {
                                String data = jsonArray.toString();
                                // The anonymous TypeToken subclass keeps the generic
                                // ArrayList<AdBean> type, which Gson needs to build AdBean
                                // elements rather than maps.
                                Type type = new TypeToken<ArrayList<AdBean>>() {
                                }.getType();
                                List<AdBean> listAdBean =
                                        JsonParserHelper.getInstance().gsonList(data, type);
                                switch (adPositionType) {
                                    // The parsed list is dropped for this placement; a start page
                                    // ad is stored only when handleStartPageAd is called
                                    // separately.
                                    case start_page:
                                        break;
                                    case list_top:
                                        handleListTopAd(listAdBean);
                                        break;
                                    case list_bottom:
                                        handleListBottomAd(listAdBean);
                                        break;
                                    case list_brand:
                                        handleBrandAd(listAdBean);
                                        break;
                                    case weather:
                                        // Gets the raw array text rather than the parsed list, and
                                        // gets a null listener so it does not notify; success is
                                        // reported once, at the next statement.
                                        handleWeatherAd(adPositionType, jsonArray.toString(), null);
                                        break;
                                    default:
                                        break;
                                }
                                adEventListener.onAdSuccess(adPositionType);
                            }
                        } else {
                            //失败：没有拿到接口
                            adEventListener.onAdFailed(adPositionType);
                        }
                    } else {
                        //失败
                        adEventListener.onAdFailed(adPositionType);
                    }
                } catch (IOException | JSONException e) {
                    // Read and parse errors are reported as failure, so the listener gets exactly
                    // one callback per response.
                    e.printStackTrace();
                    adEventListener.onAdFailed(adPositionType);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                //失败
                adEventListener.onAdFailed(adPositionType);
            }

        });

    }

    public interface AdEventListener {
        void onAdSuccess(AdType type);

        void onAdFailed(AdType type);
    }

    /**
     * Saves value under adType through MyPreferences.setAd, then notifies adEventListener only
     * when it is not null.
     */
    private void handleWeatherAd(AdType adType, String value,  AdEventListener adEventListener) {
        MyPreferences.setAd(value, adType);

        if (adEventListener != null) {
            adEventListener.onAdSuccess(adType);
        }
    }

    /**
     * Each bean that passes both checks overwrites the stored ad, so the last match in list order
     * wins; when none match, the earlier start page ad stays. Every bean must have non-null paras,
     * since its language is read directly.
     */
    public void handleStartPageAd(List<AdBean> listAdBean) {
        AdBean adBean;
        for (AdBean bean : listAdBean) {
            //语言满足条件
            if (isLanguageConform(bean.getParas().getLanguage())) {
                //启动页广告满足条件
                if (isStartPageAdValid(bean)) {
                    adBean = bean;
                    setStartPageAd(adBean);
                }
            }
        }
    }

    /**
     * Always builds a new list and stores it, so a reply whose beans all fail isAdValid leaves an
     * empty list rather than the older one.
     */
    private void handleListTopAd(List<AdBean> listAdBean) {
        List<AdBean> temp = new ArrayList<>();
        for (AdBean bean : listAdBean) {
            //列表-顶部广告满足条件
            if (isAdValid(bean)) {
                temp.add(bean);
            }
        }
        setListTopAd(temp);
    }

    private void handleListBottomAd(List<AdBean> listAdBean) {
        List<AdBean> temp = new ArrayList<>();
        for (AdBean bean : listAdBean) {
            //列表-底部广告满足条件
            if (isAdValid(bean)) {
                temp.add(bean);
            }
        }
        setListBottomAd(temp);
    }
    private void handleBrandAd(List<AdBean> listAdBean) {
        List<AdBean> temp = new ArrayList<>();
        for (AdBean bean : listAdBean) {
            //品牌广告满足条件
            if (isAdValid(bean)) {
                temp.add(bean);
            }
        }
        setListBrandAd(temp);
    }

    /**
     * 判断当前语言是否符合广告语言
     */
    private boolean isLanguageConform(String language) {
        String configLanguage = LanguageUtil.getInstance().getConfigLanguage();
        //特殊处理
        if ("zh".equals(language)) {
            if (configLanguage.equals("zh_Hans") || configLanguage.equals("zh_Hant")) {
                return true;
            } else {
                return false;
            }
        } else {
            if (configLanguage.equals(language)) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * 判断广告是否满足条件
     */
    private boolean isAdValid(AdBean bean) {
        int status = bean.getStatus();
        // Only statuses 2 and 3 pass; any other value drops the ad.
        return status == 2 || status == 3;
    }

    private boolean isStartPageAdValid(AdBean adBean) {
        long currentTimeMillis = System.currentTimeMillis();
        Long startTime = adBean.getStartTime();//广告开始展示时间
        Long endTime = adBean.getEndTime();//广告结束展示时间
        Integer remainGetCount = adBean.getRemainGetCount();//剩余广告显示数量
        int status = adBean.getStatus();//广告状态
        // All four conditions must hold, and a null start or end leaves that side open. With start
        // 1000, end 5000 and now 3000, the time test passes; a now equal to start or end fails,
        // since both comparisons are strict. A remaining count of -1 or any positive count passes,
        // while 0 or any other negative value fails.
        boolean b = (startTime == null || startTime < currentTimeMillis)
                && (endTime == null || endTime > currentTimeMillis)
                && (remainGetCount == -1 || remainGetCount > 0)
                && (status == 2 || status == 3);
        return b;
    }

}
