/*
 * Stand-in for an internal of the CJ mobile ad SDK (not served; its public API is in stubs/sdk):
 * opens an ad's link when its image is tapped; the stand-in opens no landing page.
 */
package app.mobile;

import android.content.Context;
import android.widget.FrameLayout;

public final class AdLinkOpener {

    private AdLinkOpener() {
    }

    public static void open(Context context, String url, FrameLayout advertLayout) {
        if (advertLayout != null) {
            advertLayout.setTag(url);
        }
    }
}
