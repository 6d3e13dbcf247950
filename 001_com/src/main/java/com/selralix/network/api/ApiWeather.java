/*
 * Fetches full forecasts for a geohash, with extra query parameters, and typhoon data, both as raw
 * response bodies.
 */
package com.selralix.network.api;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

public interface ApiWeather {

    @GET("v1/forecast/getweatherall/{geohash}?")
    Call<ResponseBody> getWeatherAll(@Path("geohash") String geohash, @QueryMap Map<String, Object> params);

    /**
     * The leading slash resolves this path from the host root, unlike getWeatherAll.
     */
    @GET("/v1/forecast/typhoon")
    Call<ResponseBody> typhoon();
}
