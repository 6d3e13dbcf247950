/*
 * Singleton that sends the catches-map network requests through HttpUtil's API and reports results
 * to per-request callback interfaces. Each method queues a Retrofit call. A response counts as a
 * success only when the HTTP code is 200, the body is present and the body's business code is 0;
 * every other outcome, including a transport failure, goes to onFail. mapLists differs from the
 * others: it reads the raw body and picks the class to parse into from the "type" parameter.
 */
package com.selralix.abp.other.catchesMap.module;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.selralix.abp.other.catchesMap.bean.HarborDetailBean;
import com.selralix.abp.other.catchesMap.bean.MapBaitBean;
import com.selralix.abp.other.catchesMap.bean.MapCatchesBean;
import com.selralix.abp.other.catchesMap.bean.MapFishTypeBean;
import com.selralix.abp.other.catchesMap.bean.MapPlaceBean;
import com.selralix.abp.other.catchesMap.bean.MapPointBean;
import com.selralix.abp.other.catchesMap.bean.MapSearchBean;
import com.selralix.network.HttpUtil;
import com.selralix.util.ErrorUtil;
import com.selralix.util.Loger;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CatchesMapModule {
    private final String tag = getClass().getSimpleName();

    private static CatchesMapModule instance;

    private CatchesMapModule(){

    }
    /**
     * The instance is created lazily on the first call; later calls return the same object.
     */
    public static CatchesMapModule getInstance() {
        if (instance == null)
            instance = new CatchesMapModule();
        return instance;
    }


    private List<MapSearchBean.DataBean.PlacesBean> nearbyPlaces;

    /** Keeps the harbors of the last map search. */
    public void setNearbyPlaces(List<MapSearchBean.DataBean.PlacesBean> nearbyPlaces) {
        this.nearbyPlaces = nearbyPlaces;
    }

    public interface MapSearchCallBack {
        void onSuccess(MapSearchBean result);

        void onFail(String msg);
    }

    /**
     * On success the whole MapSearchBean goes to the callback, not just its data.
     */
    public void mapSearch(Map<String, Object> map, MapSearchCallBack callBack) {
        Call<MapSearchBean> call = HttpUtil.getInstance().apiNews().mapSearch(map);
        call.enqueue(new Callback<MapSearchBean>() {
            @Override
            public void onResponse(Call<MapSearchBean> call, Response<MapSearchBean> response) {
                MapSearchBean mapSearchBean = response.body();

                // The HTTP status and the body are checked before the business code, because a
                // non-200 response has a null body here.
                if (response.body() != null && response.code() == 200) {
                    // A business code of 0 with a null data field still counts as a failure.
                    if (mapSearchBean.getCode() == 0 && mapSearchBean.getData() != null) {
                        callBack.onSuccess(mapSearchBean);
                        return;
                    }
                }

                // Logs the HTTP status, then passes ErrorUtil's message for the response to
                // onFail.
                Loger.e(tag, "code : " + response.code());
                if (callBack != null)
                    callBack.onFail(ErrorUtil.getErrorStr(response));
            }

            @Override
            public void onFailure(Call<MapSearchBean> call, Throwable t) {
                t.printStackTrace();
                if (callBack != null)
                    callBack.onFail(ErrorUtil.getErrorStr(t));
            }
        });
    }

    public interface MapListsCallBack {
        void onSuccess(Object obj);

        void onFail();
    }

    /**
     * The list of one kind in a map area, by the "type" parameter: catchRecord gives a
     * MapCatchesBean, bait a MapBaitBean, fish a MapFishTypeBean and place a MapPlaceBean. Any
     * other type, a failed request or a business code other than 0 calls onFail.
     */
    public void mapLists(Map<String, Object> paramMap, MapListsCallBack callBack) {
        final Class<?> beanClass;
        // String.valueOf turns a missing "type" key into the text "null". That text matches no
        // case, so the default branch fails at once without sending a request.
        switch (String.valueOf(paramMap.get("type"))) {
            case "catchRecord":
                beanClass = MapCatchesBean.class;
                break;
            case "bait":
                beanClass = MapBaitBean.class;
                break;
            case "fish":
                beanClass = MapFishTypeBean.class;
                break;
            case "place":
                beanClass = MapPlaceBean.class;
                break;
            default:
                callBack.onFail();
                return;
        }
        // The body is requested as a raw ResponseBody because the class to parse into is only
        // known at run time from beanClass.
        HttpUtil.getInstance().apiNews().mapListsByType(paramMap).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.code() != 200 || response.body() == null) {
                        callBack.onFail();
                        return;
                    }
                    // The body can be read only once, so the string is kept and used for both the
                    // code check and the Gson parse.
                    String json = response.body().string();
                    // optInt defaults to -1, so a body with no "code" field is treated as a
                    // failure, not a success.
                    if (new JSONObject(json).optInt("code", -1) != 0) {
                        callBack.onFail();
                        return;
                    }
                    // The Object given to onSuccess is an instance of beanClass, so the caller
                    // must cast it to the class that matches the "type" it sent.
                    callBack.onSuccess(new Gson().fromJson(json, beanClass));
                } catch (IOException | JSONException | JsonSyntaxException e) {
                    Loger.e(tag, "mapLists: " + e);
                    callBack.onFail();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                callBack.onFail();
            }
        });
    }

    public interface MapPointsCallback{
        void onSuccess(MapPointBean.DataBean bean);
        void onFail();
    }
    /**
     * keyList is sent alongside the location map. Only the DataBean part of the response reaches
     * the caller.
     */
    public void mapPoints(Map<String, Object> locationMap, List<String> keyList, MapPointsCallback callback) {
        Call <MapPointBean> call=HttpUtil.getInstance().apiNews().mapPoints(locationMap,keyList);
        call.enqueue(new Callback<MapPointBean>() {
            @Override
            public void onResponse(Call<MapPointBean> call, Response<MapPointBean> response) {

                // A non-200 status or a missing body fails before getCode is read, so getCode is
                // never called on null.
                if (response.code()!=200||response.body()==null){
                    Loger.e(tag,"response.code() != 200");
                    callback.onFail();
                    return;
                }
                MapPointBean responseBean = response.body();
                // Business code 0 means success; any other code is logged and reported through
                // onFail.
                if (responseBean.getCode() == 0)
                    callback.onSuccess(responseBean.getData());
                else {
                    Loger.e(tag, "code != ResponseCode.OK");
                    callback.onFail();
                }

            }

            @Override
            public void onFailure(Call<MapPointBean> call, Throwable t) {
                t.printStackTrace();

                callback.onFail();
            }
        });
    }


    public interface HarborDetailCallback{
        void onSuccess(HarborDetailBean.DataBean bean);
        void onFail();
    }
    /**
     * Follows the same checks as mapPoints: a 200 status, a body, then business code 0. It passes
     * only the harbor DataBean on.
     */
    public void harborDetail(Map<String, Object> harborMap, HarborDetailCallback callback) {
       Call<HarborDetailBean >call=HttpUtil.getInstance().apiNews().harborDetail(harborMap);
       call.enqueue(new Callback<HarborDetailBean>() {
           @Override
           public void onResponse(Call<HarborDetailBean> call, Response<HarborDetailBean> response) {

               if (response.code()!=200||response.body()==null){
                   Loger.e(tag,"response.code() != 200");
                   callback.onFail();
                   return;
               }
               HarborDetailBean responseBean = response.body();
               if (responseBean.getCode() == 0)
                   callback.onSuccess(responseBean.getData());
               else {
                   Loger.e(tag, "code != ResponseCode.OK");
                   callback.onFail();
               }

           }

           @Override
           public void onFailure(Call<HarborDetailBean> call, Throwable throwable) {
               throwable.printStackTrace();

               callback.onFail();

           }
       }) ;
    }

}
