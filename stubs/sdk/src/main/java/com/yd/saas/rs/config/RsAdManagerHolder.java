// Stand-in for the Vlion ("rs") ad SDK of the YD SaaS family (com.yd.saas.rs): plain, it serves no ad.
package com.yd.saas.rs.config;

import android.content.Context;

public class RsAdManagerHolder {
    /** The stand-in SDK does not start: the callback hears false. */
    public static void init(Context context, String appId, String appKey, InitCallback callback) {
        if (callback != null) {
            callback.onInit(Boolean.FALSE);
        }
    }

    public interface InitCallback {
        void onInit(Boolean success);
    }
}
