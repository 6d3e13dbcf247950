package com.anythink.network.lingye;

import android.app.Activity;
import android.content.Context;
import android.view.Window;

import java.util.Map;

/**
 * One interstitial of the network as LyATInterstitialAdapter drives it.
 */
public interface LyATInterstitial {

    void loadAd(Context context, String unitId, Map<String, Object> serverExtras);

    boolean isReady();

    void showAd(Activity activity);

    /**
     * "" when the ad closed itself, otherwise why it could not.
     */
    String closeAd();

    /**
     * Whether the ad shows in an activity of its own (reported through onCreate / onDestroy).
     */
    boolean isShowingActivitySource();

    Window getShowingWindow();

    void destroy();

    interface AdListener {
        void onAdLoaded(Object object);

        void onAdFailedToLoad(String errorCode, String errorMessage);

        void onAdShown();

        void onAdClicked();

        void onAdClosed();

        void onAdVideoStart();

        void onAdVideoEnd();

        void onAdFailedToPLay(String errorCode, String errorMessage);

        void onCreate(Activity activity);

        void onDestroy(Activity activity);
    }
}
