/*
 * Retrofit calls for version, patch, resource-sync and equipment data. Only equipments is parsed
 * into a model; the other three return raw bodies.
 */
package com.selralix.network.api;

import com.selralix.abp.my.equipment.model.EquipmentBeanCode;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface ApiRes {

    /**
     * The leading slash resolves this path from the host root, unlike the other three.
     */
    @GET("/public/getNewVersion")
    Call<ResponseBody> getNewVersion();

    @GET("public/getAppPatch")
    Call<ResponseBody> getPatchInfo(@Query("patchId") long patchId);

    @GET("public/syncResource")
    Call<ResponseBody> syncResource(@QueryMap Map<String, String> params);

    @GET("public/equipments")
    Call<EquipmentBeanCode> equipments(@QueryMap Map<String, Object> params);
}
