/*
 * Stand-in for an internal of the CJ mobile ad SDK (not served; its public API is in stubs/sdk):
 * the download of an advertised app; the stand-in downloads nothing.
 */
package app.mobile;

import android.content.Context;

import cj.mobile.adsdk.lib.model.AdSlot;

public final class AppDownloadHandler {

    private AppDownloadHandler() {
    }

    public static void handle(Context context, AdData ad, AdSlot slot, ClickCallback callback) {
        if (callback != null) {
            callback.onFail("no app download");
        }
    }
}
