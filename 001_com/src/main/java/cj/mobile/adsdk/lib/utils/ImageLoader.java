/*
 * Stand-in for an internal of the CJ mobile ad SDK (not served; its public API is in stubs/sdk):
 * the SDK's image loader; the stand-in downloads nothing, so every load answers onError.
 */
package cj.mobile.adsdk.lib.utils;

import android.os.Handler;
import android.os.Looper;

import app.mobile.ImageLoadState;
import app.mobile.ImageRequest;

import java.io.IOException;

public final class ImageLoader {

    private ImageLoader() {
    }

    public static void load(ImageRequest request) {
        ImageLoadState.loading.set(true);
        new Handler(Looper.getMainLooper()).post(() -> request.callback.onError(new IOException("no ad image")));
    }
}
