/*
 * Shows a CJSplash as a custom splash network of the mediation SDK. load applies the usual device
 * check and SDK restart, keeps its context for later, and loads an ad sized to the slot's accepted
 * image size. showAd then takes the activity from that context and shows the splash in the
 * container, waiting until the container has been laid out. The callbacks map onto the mediation
 * SDK's splash load, show, click and dismiss calls.
 */
package cj.mobile.help.gromore;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import cj.mobile.CJMobileAd;
import cj.mobile.CJSplash;
import cj.mobile.listener.CJInitListener;
import cj.mobile.listener.CJSplashListener;
import cj.mobile.utils.Common;
import cj.mobile.utils.SPUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.splash.MediationCustomSplashLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;

public class LYSplashLoader extends MediationCustomSplashLoader {

    public CJSplash cjSplash;
    /**
     * Kept from load so showAd can get an activity from it; cleared in onDestroy.
     */
    public Context context;
    /**
     * Stays null until showAd finds an Activity in the stored context.
     */
    public Activity activity;

    public LYSplashLoader() {
        cjSplash = new CJSplash();
        activity = null;
    }

    @Override
    public void load(Context context, AdSlot adSlot, MediationCustomServiceConfig adConfig) {
        // Not supported on Huawei/Honor devices running Android 9 or lower
        if ((Build.VERSION.SDK_INT <= Build.VERSION_CODES.P)
                && ("HUAWEI".equalsIgnoreCase(Build.MANUFACTURER) || "honor".equalsIgnoreCase(Build.MANUFACTURER))) {
            callLoadFail(
                    0,
                    "Android9\uff08\u5305\u542b\uff09\u4ee5\u4e0b\uff0c\u534e\u4e3a/\u8363\u8000"
            );
            return;
        }
        // Saved only after the device check passes, so a rejected load leaves it unset.
        this.context = context;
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
        int width = adSlot.getImgAcceptedWidth();
        int height = adSlot.getImgAcceptedHeight();
        cjSplash.loadAd(context, adConfig.getADNNetworkSlotId(), width, height, new CJSplashListener() {
            @Override
            public void onLoad() {
                // Bidding type 1 passes the eCPM as the price; other types report success alone.
                if (getBiddingType() == 1) {
                    callLoadSuccess(cjSplash.getEcpm());
                } else {
                    callLoadSuccess();
                }
            }

            @Override
            public void onShow() {
                callSplashAdShow();
            }

            @Override
            public void onError(String code, String message) {
                callLoadFail(0, message);
            }

            @Override
            public void onClick() {
                callSplashAdClicked();
            }

            @Override
            public void onClose() {
                callSplashAdDismiss();
            }
        });
    }

    @Override
    public void showAd(final ViewGroup container) {
        // If the context is not an Activity, the earlier value, null at first, is passed on to
        // showAd.
        if (context != null && context instanceof Activity) {
            activity = (Activity) context;
        }
        // Wait for the container to be laid out before showing the splash
        if (container.getWidth() == 0) {
            final ViewTreeObserver vto = container.getViewTreeObserver();
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The splash is shown on the first layout pass, and the listener then removes
                    // itself so later layout passes do not show it again.
                    cjSplash.showAd(activity, container);
                    ViewTreeObserver obs = container.getViewTreeObserver();
                    obs.removeOnGlobalLayoutListener(this);
                }
            });
        } else {
            cjSplash.showAd(activity, container);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the context saved in load before the splash itself is destroyed.
        context = null;
        cjSplash.destroy();
    }
}
