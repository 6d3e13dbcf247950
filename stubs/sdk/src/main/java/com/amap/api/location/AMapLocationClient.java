// Stand-in for the AMap location SDK (com.amap.api.location): plain, no position is ever found.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** Finds no position: every start answers one failed fix. */
public class AMapLocationClient {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
    }

    public void startLocation() {
        AMapLocationListener l = listener;
        if (l != null) {
            handler.post(() -> l.onLocationChanged(new AMapLocation("amap",
                    AMapLocation.ERROR_CODE_FAILURE_NOWIFIANDAP, "location is not available")));
        }
    }

    public void stopLocation() {
        handler.removeCallbacksAndMessages(null);
    }

    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        listener = null;
    }
}
