// Stand-in for the CJ mobile ad SDK (cj.mobile): plain, it serves no ad.
package cj.mobile;

import android.content.Context;

import cj.mobile.listener.CJNativeExpressListener;

public class CJNativeExpress {
    public void loadAd(Context context, int width, int height, String slotId, CJNativeExpressListener listener) {
        if (listener != null) {
            CJNoAd.post(() -> listener.onError(CJNoAd.CODE, CJNoAd.MESSAGE));
        }
    }

    public int getEcpm() {
        return 0;
    }

    public void destroy() {
    }
}
