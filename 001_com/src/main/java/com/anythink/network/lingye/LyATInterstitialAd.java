package com.anythink.network.lingye;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;

import cj.mobile.CJInterstitial;
import cj.mobile.listener.CJInterstitialListener;

import java.util.Map;

/**
 * The network's interstitial (CJInterstitial). It shows in the SDK's own activity, whose creation
 * and destruction are passed to the listener while the ad is shown.
 */
public class LyATInterstitialAd implements LyATInterstitial {

    private final AdListener listener;
    private CJInterstitial interstitial;
    private boolean loaded;
    private Application application;
    private final Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            listener.onCreate(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            listener.onDestroy(activity);
        }
    };

    public LyATInterstitialAd(AdListener listener) {
        this.listener = listener;
    }

    @Override
    public void loadAd(Context context, String unitId, Map<String, Object> serverExtras) {
        loaded = false;
        interstitial = new CJInterstitial();
        interstitial.loadAd(context, unitId, new CJInterstitialListener() {
            @Override
            public void onLoad() {
                loaded = true;
                listener.onAdLoaded(interstitial);
            }

            @Override
            public void onShow() {
                listener.onAdShown();
            }

            @Override
            public void onError(String code, String message) {
                listener.onAdFailedToLoad(code, message);
            }

            @Override
            public void onClick() {
                listener.onAdClicked();
            }

            @Override
            public void onClose() {
                loaded = false;
                unregister();
                listener.onAdClosed();
            }
        });
    }

    @Override
    public boolean isReady() {
        return interstitial != null && loaded;
    }

    @Override
    public void showAd(Activity activity) {
        unregister();
        application = activity.getApplication();
        application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
        interstitial.showAd(activity);
    }

    @Override
    public String closeAd() {
        return "lingye interstitial cannot be closed by the app";
    }

    @Override
    public boolean isShowingActivitySource() {
        return application != null;
    }

    @Override
    public Window getShowingWindow() {
        return null;
    }

    @Override
    public void destroy() {
        unregister();
        if (interstitial != null) {
            interstitial.destroy();
            interstitial = null;
        }
        loaded = false;
    }

    private void unregister() {
        if (application != null) {
            application.unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
            application = null;
        }
    }
}
