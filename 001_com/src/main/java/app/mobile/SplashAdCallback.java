/*
 * Stand-in for an internal of the CJ mobile ad SDK (not served; its public API is in stubs/sdk):
 * the image-loader answer for a splash image view.
 */
package app.mobile;

import android.graphics.Bitmap;

import cj.mobile.adsdk.lib.utils.img.DownloadImageTask;
import cj.mobile.fw.component.splash.SplashImageView;

public class SplashAdCallback implements DownloadImageTask.Callback {

    private final SplashImageLoadCallback delegate;

    public SplashAdCallback(SplashImageView imageView, AdData adData) {
        delegate = new SplashImageLoadCallback(imageView, adData);
    }

    @Override
    public void onLoad(Bitmap bitmap) {
        ImageLoadState.loading.set(false);
        delegate.onLoad(bitmap);
    }

    @Override
    public void onError(Exception e) {
        ImageLoadState.loading.set(false);
        delegate.onError(e);
    }
}
