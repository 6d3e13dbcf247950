/*
 * Stand-in for an internal of the CJ mobile ad SDK (not served; its public API is in stubs/sdk):
 * the click hot area of a splash ad.
 */
package app.mobile;

import android.widget.TextView;

public final class HotAreaHelper {

    private HotAreaHelper() {
    }

    public static void apply(TextView hotArea) {
        if (hotArea != null) {
            hotArea.setClickable(true);
        }
    }
}
