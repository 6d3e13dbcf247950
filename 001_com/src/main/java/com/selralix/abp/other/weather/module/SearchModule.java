/*
 * Runs three asynchronous searches against the server through a lazily created shared instance:
 * fishing places, places by query, and harbours in a map area. Each method sends the given
 * parameter map through HttpUtil and calls exactly one of its callback's onSuccess or onFail.
 * Success needs HTTP 200 and a server code of 0, plus data where the method checks it.
 * fishingPlacesList lets Retrofit convert the reply to a bean. The other two parse the raw body
 * themselves, so any exception thrown while reading or parsing is caught and reported as failure.
 */
package com.selralix.abp.other.weather.module;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selralix.abp.other.catchesMap.bean.SearchFishPlaceBean;
import com.selralix.abp.other.weather.bean.HarbourBean;
import com.selralix.abp.other.weather.bean.SearchBean;
import com.selralix.network.HttpUtil;
import com.selralix.util.Loger;

import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchModule {
    private final String tag = "SearchModule";
    private static SearchModule instance;

    private SearchModule(){ }

    public static SearchModule getInstance(){
        if(instance == null){
            instance = new SearchModule();
        }
        return instance;
    }

    //搜索钓点
    public interface FishingPlacesListCallback {
        void onSuccess(SearchFishPlaceBean searchFishPlaceBean);
        void onFail();
    }
    /**
     * map is sent as the request parameters, and a success hands over the whole bean, not only its
     * data.
     */
    public void fishingPlacesList(Map<String, Object> map, final FishingPlacesListCallback callback) {
        HttpUtil.getInstance().apiNews().fishingPlacesList(map).enqueue(new Callback<SearchFishPlaceBean>() {
            @Override
            public void onResponse(Call<SearchFishPlaceBean> call, Response<SearchFishPlaceBean> response) {
                SearchFishPlaceBean fishBean = response.body();
                // The null body test comes first, so the short-circuit never calls getCode on a
                // null bean; the reply also fails when data is null. Only the HTTP code is logged,
                // whichever condition failed.
                if(response.body() == null || response.code() != 200 ||  fishBean.getCode() != 0 || fishBean.getData() == null){
                    Loger.e(tag, "code : " + response.code());
                    callback.onFail();return;
                }
                callback.onSuccess(fishBean);
            }

            @Override
            public void onFailure(Call<SearchFishPlaceBean> call, Throwable t) {
                callback.onFail();
            }
        });
    }

    //搜索地点
    public interface OnGetSearchResultListener {
        void onSuccess(List<SearchBean> searchBeanList);
        void onFail();
    }

    /** Places matching the query (the server's "data" list); a reply without code 0 fails. */
    public void getSearchResult(Map<String, String> map, final OnGetSearchResultListener listener) {
        HttpUtil.getInstance().apiApp().getSearchResult(map).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.code() != 200 || response.body() == null) {
                        listener.onFail();
                        return;
                    }
                    // body().string() consumes the body, so it is read once here and parsed into a
                    // JSONObject.
                    JSONObject root = new JSONObject(response.body().string());
                    // optInt defaults to -1, so a reply without "code" fails just like any
                    // non-zero code.
                    if (root.optInt("code", -1) != 0 || !root.has("data")) {
                        listener.onFail();
                        return;
                    }
                    // The "data" value is written back to text and parsed by Gson as a SearchBean
                    // list; if it is not an array, Gson throws and the catch reports onFail.
                    List<SearchBean> list = new Gson().fromJson(root.get("data").toString(),
                            new TypeToken<List<SearchBean>>() {}.getType());
                    listener.onSuccess(list);
                } catch (Exception e) {
                    Loger.e(tag, "getSearchResult : " + e);
                    listener.onFail();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                listener.onFail();
            }
        });
    }

    //区域内港口
    public interface GetHarbourListV2Callback {
        void onSuccess(List<HarbourBean.DataBean> list);
        void onFail();
    }

    /** Harbours in the map area given by map (topLeft, bottomRight, limit). */
    public void getHarbourListV2(Map<String, Object> map, final GetHarbourListV2Callback callback) {
        HttpUtil.getInstance().apiNews().harborList(map).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.code() != 200 || response.body() == null) {
                        callback.onFail();
                        return;
                    }
                    // The whole body is mapped to HarbourBean. Gson returns null for empty text,
                    // and the null check below turns that into onFail.
                    HarbourBean bean = new Gson().fromJson(response.body().string(), HarbourBean.class);
                    if (bean == null || bean.getCode() != 0) {
                        callback.onFail();
                        return;
                    }
                    // getData() is passed on as it is, so a reply with code 0 but no data gives
                    // onSuccess a null list.
                    callback.onSuccess(bean.getData());
                } catch (Exception e) {
                    Loger.e(tag, "getHarbourListV2 : " + e);
                    callback.onFail();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                callback.onFail();
            }
        });
    }
}
