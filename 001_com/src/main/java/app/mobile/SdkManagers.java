/*
 * Stand-in for an internal of the CJ mobile ad SDK (not served; its public API is in stubs/sdk):
 * the SDK's shared managers and view bindings.
 */
package app.mobile;

import android.view.View;

import cj.mobile.adsdk.lib.helper.imp.RpManager;

public final class SdkManagers {

    public static RpManager rpManager;

    private SdkManagers() {
    }

    /** Lets clickView take the clicks of the ad view; excluded is left alone. */
    public static void bindViews(View adView, View clickView, View excluded) {
        if (clickView != null) {
            clickView.setClickable(true);
        }
    }
}
