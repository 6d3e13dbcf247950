/*
 * Issues a GET to a relative path supplied by the caller and parses the reply as PublicRetCode.
 */
package com.selralix.network.api;

import com.selralix.network.model.PublicRetCode;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface ApiQr {

    @GET("{url}")
    Call<PublicRetCode> qr(@Path("url") String url);
}
