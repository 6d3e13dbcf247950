/*
 * Retrofit calls that fetch an area by code and query the geoip and hasc endpoints, as typed
 * models or raw ResponseBody.
 */
package com.selralix.network.api;

import com.selralix.abp.my.account.model.Area;
import com.selralix.abp.other.fishwiki.model.PublicHasc;
import com.selralix.network.model.PublicRetCode;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface ApiHasc {


    @GET("administrative/{code}.json")
    Call<Area> getAreas(@Path("code") String code);

    @GET("/v1/geoip")
    Call<PublicRetCode> getGeoip();

    @GET("/v1/geoip")
    Call<ResponseBody> getGeoip2();

    /**
     * Unlike the others, this path has no leading slash, so Retrofit resolves it relative to the
     * base URL's path.
     */
    @GET("v1/geoip/hasc/{geohash}")
    Call<ResponseBody> getHasc(@Path("geohash") String geohash);

    @GET("/v1/geoip/hasc/{geohash}")
    Call<PublicHasc> getHascByGeo(@Path("geohash") String geohash);
}
