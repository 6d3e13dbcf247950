/*
 * Posts the params map as the request body to the authorize path. The converter configured on the
 * Retrofit instance serializes the map.
 */
package com.selralix.network.api;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ApiInstGram {

    @POST("/oauth/authorize")
    Call<ResponseBody> registerOrLoginInstGram(@Body Map<String,Object> params);
}
