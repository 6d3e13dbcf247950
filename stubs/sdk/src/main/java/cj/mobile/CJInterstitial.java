// Stand-in for the CJ mobile ad SDK (cj.mobile): plain, it serves no ad.
package cj.mobile;

import android.app.Activity;
import android.content.Context;

import cj.mobile.listener.CJInterstitialListener;

public class CJInterstitial {
    public void loadAd(Context context, String slotId, CJInterstitialListener listener) {
        if (listener != null) {
            CJNoAd.post(() -> listener.onError(CJNoAd.CODE, CJNoAd.MESSAGE));
        }
    }

    public void showAd(Activity activity) {
    }

    public int getEcpm() {
        return 0;
    }

    public void destroy() {
    }
}
