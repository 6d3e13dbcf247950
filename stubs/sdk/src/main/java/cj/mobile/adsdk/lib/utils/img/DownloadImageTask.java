// Stand-in for the CJ mobile ad SDK (cj.mobile) internals: plain, it serves no ad.
package cj.mobile.adsdk.lib.utils.img;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

/** The stand-in downloads nothing: every start answers onError. */
public class DownloadImageTask {
    private final Callback callback;

    public DownloadImageTask(Context context, Callback callback) {
        this.callback = callback;
    }

    public void start(String[] urls) {
        start(0, false, urls);
    }

    public void start(int timeoutMillis, boolean scale, String[] urls) {
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(() -> callback.onError(new IOException("no ad image")));
        }
    }

    public interface Callback {
        void onLoad(Bitmap bitmap);

        void onError(Exception e);
    }
}
