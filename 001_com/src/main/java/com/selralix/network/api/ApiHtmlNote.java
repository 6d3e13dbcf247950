/*
 * Fetches story and magazine HTML pages as raw bodies, with the map's entries appended as query
 * parameters. Both paths resolve below the base URL's path.
 */
package com.selralix.network.api;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface ApiHtmlNote {

    @GET("stories_c.html")
    Call<ResponseBody> getNoteDetail(@QueryMap Map<String, String> map);

    @GET("magazine.html")
    Call<ResponseBody> getMagazineListDetail(@QueryMap Map<String, String> map);

}
