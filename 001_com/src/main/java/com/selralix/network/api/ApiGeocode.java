/*
 * Retrofit call for reverse geocoding. The map's entries become query parameters, and the JSON
 * reply is returned unparsed.
 */
package com.selralix.network.api;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface ApiGeocode {
    @GET("maps/api/geocode/json")
    Call<ResponseBody> regeocode(@QueryMap Map<String, Object> map);
}
