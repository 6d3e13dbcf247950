/*
 * Declares the Retrofit endpoints for multipart image uploads and for an MD5 lookup. Each method
 * returns a Call that the caller must execute or enqueue.
 */
package com.selralix.network.upload;

import com.selralix.network.model.PublicRetCode;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.Query;

public interface ApiImage {


  @Multipart
  @POST("/v1/storage/upload/a")
  Call<PublicRetCode> uploadImagesUserAvatar(
          @PartMap Map<String, RequestBody> params,
          @Query("userno") String userno);

  @Multipart
  @POST("v1/storage/upload/t")
  Call<PublicRetCode> uploadImagesChat(
          @PartMap Map<String, RequestBody> params);


  /**
   * OssManager runs this synchronously before uploading. Any non-empty value in the returned map
   * is taken as the URL of a file already stored.
   */
  @GET("v1/storage/check")
  Call<checkBean> checkImages(
          @Query("md5") String md5);
}
