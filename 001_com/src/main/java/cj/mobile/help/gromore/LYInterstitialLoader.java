/*
 * Adapts a CJInterstitial to the mediation SDK's custom interstitial loader. load refuses older
 * Huawei and Honor devices and restarts the CJ SDK from the saved app id when needed. It then
 * loads the slot and relays each CJ callback to the matching mediation call. showAd and onDestroy
 * hand off to the same CJInterstitial.
 */
package cj.mobile.help.gromore;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import cj.mobile.CJInterstitial;
import cj.mobile.CJMobileAd;
import cj.mobile.listener.CJInitListener;
import cj.mobile.listener.CJInterstitialListener;
import cj.mobile.utils.Common;
import cj.mobile.utils.SPUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.interstitial.MediationCustomInterstitialLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;

public class LYInterstitialLoader extends MediationCustomInterstitialLoader {

    public CJInterstitial cjInterstitial;

    public LYInterstitialLoader() {
        // Each loader creates one CJInterstitial, and load, showAd and onDestroy all use it.
        cjInterstitial = new CJInterstitial();
    }

    @Override
    public void load(Context context, AdSlot adSlot, MediationCustomServiceConfig adConfig) {
        // Not supported on Huawei/Honor devices running Android 9 or lower
        if ((Build.VERSION.SDK_INT <= Build.VERSION_CODES.P)
                && ("HUAWEI".equalsIgnoreCase(Build.MANUFACTURER) || "honor".equalsIgnoreCase(Build.MANUFACTURER))) {
            // A rejected device fails with code 0 and a fixed message, and nothing is loaded.
            callLoadFail(
                    0,
                    "Android9\uff08\u5305\u542b\uff09\u4ee5\u4e0b\uff0c\u534e\u4e3a/\u8363\u8000"
            );
            return;
        }
        // When Common.initState is 0 and LYInitLoader has saved an app id, the SDK is started
        // again; the load below does not wait for this init to finish.
        if (Common.initState == 0 && !SPUtils.getString(context, "gm-appId").equals("")) {
            CJMobileAd.init(context, SPUtils.getString(context, "gm-appId"), new CJInitListener() {
                @Override
                public void initSuccess() {

                }

                @Override
                public void initFailed(String error) {

                }
            });
        }
        cjInterstitial.loadAd(context, adConfig.getADNNetworkSlotId(), new CJInterstitialListener() {
            @Override
            public void onLoad() {
                // Bidding type 1 reports the ad's eCPM as its price; any other type reports
                // success without a price.
                if (getBiddingType() == 1) {
                    callLoadSuccess(cjInterstitial.getEcpm());
                } else {
                    callLoadSuccess();
                }
            }

            @Override
            public void onShow() {
                callInterstitialShow();
            }

            @Override
            public void onError(String code, String message) {
                // The CJ error code string is dropped, and code 0 is always passed.
                callLoadFail(0, message);
            }

            @Override
            public void onClick() {
                callInterstitialAdClick();
            }

            @Override
            public void onClose() {
                callInterstitialClosed();
            }
        });
    }

    @Override
    public void showAd(Activity activity) {
        cjInterstitial.showAd(activity);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        cjInterstitial.destroy();
    }
}
