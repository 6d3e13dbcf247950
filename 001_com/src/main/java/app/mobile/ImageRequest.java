/*
 * Stand-in for an internal of the CJ mobile ad SDK (not served; its public API is in stubs/sdk):
 * one image load of the SDK's image loader.
 */
package app.mobile;

import cj.mobile.adsdk.lib.utils.img.DownloadImageTask;

public class ImageRequest {

    public final String url;
    public final DownloadImageTask.Callback callback;

    public ImageRequest(String url, DownloadImageTask.Callback callback) {
        this.url = url;
        this.callback = callback;
    }
}
