package com.fenvirio.api;

import com.fenvirio.model.AqiResponse;
import com.fenvirio.model.ForecastUvBedResponse;
import com.fenvirio.model.GebCoResponse;
import com.fenvirio.model.GoBafResponse;
import com.fenvirio.model.GoPafResponse;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

/**
 * Declares Retrofit GET endpoints for forecast data at one location, each keyed by a geohash that
 * is put into the URL path. Every method returns an unexecuted Call, which the caller must enqueue
 * or execute.
 */
public interface ApiCurrents {

    /**
     * 警报
     */
    @GET("v1/forecast/alarm/{geoHash}?")
    Call<ResponseBody> alarm(@Path("geoHash") String geoHash);



    /**
     * 空气质量数据
     */
    @GET("v1/forecast/aqi/{geoHash}?")
    Call<AqiResponse> aqi(@Path("geoHash") String geoHash);


    /**
     * 海底地形
     * <p>
     * 获取指定的geoHash点海底高度
     */
    @GET("v1/global/gebco/{geoHash}?")
    Call<GebCoResponse> geBco(@Path("geoHash") String geoHash);


    /**
     * Like alarm, this returns the raw ResponseBody, so the caller parses it; the other endpoints
     * are converted to typed responses.
     */
    @GET("v1/forecast/laket/{geoHash}?")
    Call<ResponseBody> laKet(@Path("geoHash") String geoHash);

    @GET("v1/forecast/uvbed/{geoHash}?")
    Call<ForecastUvBedResponse> requestUVBed(@Path("geoHash") String geoHash);

    @GET("v2/forecast/gobaf/{geoHash}?")
    Call<GoBafResponse> getGoBaf(@Path("geoHash") String geoHash);

    @GET("v2/forecast/gopaf/{geoHash}?")
    Call<GoPafResponse> getGoPaf(@Path("geoHash") String geoHash);

}
