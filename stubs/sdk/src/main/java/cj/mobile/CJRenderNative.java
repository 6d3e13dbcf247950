// Stand-in for the CJ mobile ad SDK (cj.mobile): plain, it serves no ad.
package cj.mobile;

import android.content.Context;

import cj.mobile.listener.CJRenderListener;

public class CJRenderNative {
    public void loadAd(Context context, String slotId, CJRenderListener listener) {
        if (listener != null) {
            CJNoAd.post(() -> listener.onError(CJNoAd.CODE, CJNoAd.MESSAGE));
        }
    }

    public int getEcpm() {
        return 0;
    }
}
