// Stand-in for the CJ mobile ad SDK (cj.mobile): plain, it serves no ad.
package cj.mobile;

import android.app.Activity;
import android.view.ViewGroup;

import cj.mobile.listener.CJBannerListener;

public class CJBanner {
    public void loadAd(Activity activity, String slotId, int width, int height, CJBannerListener listener) {
        if (listener != null) {
            CJNoAd.post(() -> listener.onError(CJNoAd.CODE, CJNoAd.MESSAGE));
        }
    }

    public void showAd(ViewGroup container) {
    }

    public boolean isValid() {
        return false;
    }

    public int getEcpm() {
        return 0;
    }

    public void destroy() {
    }
}
