/*
 * Stand-in for an internal of the CJ mobile ad SDK (not served; its public API is in stubs/sdk):
 * opens an app link from an ad's landing page in the SDK's launch screen.
 */
package cj.mobile.adsdk.lib.helper.imp;

import android.content.Context;
import android.content.Intent;

import cj.mobile.fw.activity.PtgLaunchActivity;

public class LaunchManger {

    public void hPtj(Context context, Intent intent, boolean isFullscreen, boolean isNoFrame) {
        Intent launch = new Intent(context, PtgLaunchActivity.class);
        launch.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        launch.putExtra("intent", intent);
        launch.putExtra("fullscreen", isFullscreen);
        launch.putExtra("no_frame", isNoFrame);
        context.startActivity(launch);
    }
}
