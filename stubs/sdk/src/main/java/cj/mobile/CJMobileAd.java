// Stand-in for the CJ mobile ad SDK (cj.mobile): plain, it serves no ad.
package cj.mobile;

import android.content.Context;

import cj.mobile.listener.CJInitListener;

public class CJMobileAd {
    public static void init(Context context, String appId, CJInitListener listener) {
        if (listener != null) {
            CJNoAd.post(() -> listener.initFailed(CJNoAd.MESSAGE));
        }
    }

    public static String getSdkVersion() {
        return "0";
    }

    public static void offPersonal(boolean off) {
    }
}
