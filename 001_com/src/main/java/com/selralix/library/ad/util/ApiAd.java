/*
 * Retrofit service for the ad endpoints, plus feedback submission and config lookup. Each method
 * returns an unexecuted Call of the raw ResponseBody, so callers parse the JSON themselves.
 */
package com.selralix.library.ad.util;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface ApiAd {
    @GET("v1/appAd")
    Call<ResponseBody> getAdData(@QueryMap Map<String, String> map);

    /**
     * Paths starting with "/" resolve from the host root, not the base URL's path. The fixed
     * method query parameter is combined with the entries of the caller's map.
     */
    @GET("/v1/appAd?method=getAdList2")

    Call<ResponseBody> adList(@QueryMap Map<String, Object> map);

    @GET("/v1/appAd?method=adDetail2")
    Call<ResponseBody> adDetail(@QueryMap Map<String, Object> map);

    @GET("/v1/appAd?method=thirdAdStatistics")
    Call<ResponseBody> thirdAdStatistics(@QueryMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("v1/feedback")
    Call<ResponseBody> feedbackNew(@FieldMap Map<String, Object> map);

    @GET("v1/config?method=find")
    Call<ResponseBody> getConfig();

}
