// Stand-in for the CJ mobile ad SDK (cj.mobile): plain, it serves no ad.
package cj.mobile;

import android.app.Activity;
import android.content.Context;

import cj.mobile.listener.CJRewardListener;

public class CJRewardVideo {
    private CJRewardListener listener;

    public CJRewardVideo setMainActivity(Context context) {
        return this;
    }

    public CJRewardVideo setIsPreLoad(boolean preLoad) {
        return this;
    }

    public CJRewardVideo setUserId(String userId) {
        return this;
    }

    public CJRewardVideo setExtend(String extend) {
        return this;
    }

    public CJRewardVideo setListener(CJRewardListener listener) {
        this.listener = listener;
        return this;
    }

    public void loadAd(String slotId) {
        CJRewardListener l = listener;
        if (l != null) {
            CJNoAd.post(() -> l.onError(CJNoAd.CODE, CJNoAd.MESSAGE));
        }
    }

    public void showAd(Activity activity) {
    }

    public boolean isValid() {
        return false;
    }

    public int getEcpm() {
        return 0;
    }

    public void destroy() {
        listener = null;
    }
}
