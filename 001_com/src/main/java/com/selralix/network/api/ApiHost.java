/*
 * Retrofit call that fetches a HostBean from a fixed query path.
 */
package com.selralix.network.api;

import com.selralix.network.model.HostBean;

import retrofit2.Call;
import retrofit2.http.GET;

public interface ApiHost {

    @GET("d?host=api0.app-host.example")
    Call<HostBean> getHost();
}
