// Stand-in for the YouTui SA Alliance SSP ad SDK (com.alliance.ssp): plain, it serves no ad.
package com.alliance.ssp.ad.api;

import android.app.Activity;
import android.content.Context;

public class SAAllianceAdSdk {
    private static final Manager MANAGER = new Manager();

    /** The stand-in SDK does not start: init answers false. */
    public static void init(String appId, Context context, SAAllianceAdInitParams params, YTAdInitSdkListener listener) {
        if (listener != null) {
            listener.initResult(false, "no ad");
        }
    }

    public static String getYouTuiADNSDKVersion() {
        return "0";
    }

    public static Manager getSAAllianceAdManager() {
        return MANAGER;
    }

    public static class Manager {
        public SAAllianceAd createSAAllianceAd(Activity activity) {
            return new SAAllianceAd();
        }
    }
}
