// Stand-in for the CJ mobile ad SDK (cj.mobile) internals: plain, it serves no ad.
package cj.mobile.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.Map;

public class HttpUtils {
    /** The stand-in reaches no ad server: every request fails. */
    public static void httpPost(Context context, String url, Map<String, Object> params, HttpCallback callback) {
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(() -> callback.onError(new IOException("no ad server")));
        }
    }
}
