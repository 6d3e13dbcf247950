/*
 * Resolves a numeric video id to a VideoUrlModel, with or without extra query parameters.
 */
package com.selralix.network.api;

import com.selralix.library.Media.model.VideoUrlModel;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

public interface ApiVideo {
    /**
     * In both overloads, the id alone forms the whole relative path.
     */
    @GET("{vid}")
    Call<VideoUrlModel> getRealUrl(@Path("vid") long vid, @QueryMap Map<String, Object> params);
    @GET("{vid}")
    Call<VideoUrlModel> getRealUrl(@Path("vid") long vid);

}
