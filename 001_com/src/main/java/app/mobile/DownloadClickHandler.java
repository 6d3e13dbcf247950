/*
 * Stand-in for an internal of the CJ mobile ad SDK (not served; its public API is in stubs/sdk):
 * a click on a download ad; the stand-in downloads nothing, so the landing page is used.
 */
package app.mobile;

import android.content.Context;

import cj.mobile.adsdk.lib.model.AdSlot;

public final class DownloadClickHandler {

    private DownloadClickHandler() {
    }

    /** True when the click was taken by a download. */
    public static boolean handle(Context context, AdData ad, AdSlot slot) {
        return false;
    }
}
