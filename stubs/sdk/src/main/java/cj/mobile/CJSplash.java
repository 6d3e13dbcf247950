// Stand-in for the CJ mobile ad SDK (cj.mobile): plain, it serves no ad.
package cj.mobile;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import cj.mobile.listener.CJSplashListener;

public class CJSplash {
    public void loadAd(Context context, String slotId, int width, int height, CJSplashListener listener) {
        if (listener != null) {
            CJNoAd.post(() -> listener.onError(CJNoAd.CODE, CJNoAd.MESSAGE));
        }
    }

    public void showAd(Activity activity, ViewGroup container) {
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
