/*
 * Retrofit service for place search, favourite updates and multi-location weather. Each call
 * returns the raw ResponseBody, so callers parse the reply themselves.
 */
package com.selralix.network.api;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface ApiApp {

    @GET("v1/appPlace")
    Call<ResponseBody> getSearchResult(@QueryMap Map<String, String> map);

    /** Adds or removes favourites ("collections" in the JSON body); the query names the method. */
    @POST("angler/v2/collection")
    Call<ResponseBody> postCollection(@QueryMap Map<String, String> query, @Body RequestBody body);
    /**
     * Form-encoded, so the map's entries go in the POST body as name=value fields rather than in
     * the URL.
     */
    @FormUrlEncoded
    @POST("v2/weather/getMultiWeather")
    Call<ResponseBody> getWeather(@FieldMap Map<String,String> map);
}
