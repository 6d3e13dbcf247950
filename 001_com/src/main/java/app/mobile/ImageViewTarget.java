/*
 * Stand-in for an internal of the CJ mobile ad SDK (not served; its public API is in stubs/sdk):
 * puts a downloaded image into an ImageView.
 */
package app.mobile;

import android.graphics.Bitmap;
import android.widget.ImageView;

import cj.mobile.adsdk.lib.utils.img.DownloadImageTask;

public class ImageViewTarget implements DownloadImageTask.Callback {

    public final ImageView imageView;

    public ImageViewTarget(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void onLoad(Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
    }

    @Override
    public void onError(Exception e) {
    }
}
