/*
 * Retrofit call that downloads a file from any URL given per call.
 */
package com.selralix.network.api;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface ApiDownload {

    /**
     * Streaming leaves the body unbuffered, so the caller reads it incrementally.
     */
    @Streaming
    @GET
    Call<ResponseBody> downloadFileWithDynamicUrl(@Url String fileUrl);
}
