/*
 * Loads one interstitial ad for the activity given at construction and shows it as soon as the SDK
 * reports it loaded, so each loadAd call is a load-and-show. The listener only logs most events,
 * but a successful show also stores the current time through MyPreferences. Each call builds a
 * fresh ATInterstitial and replaces the one held in the field.
 */
package com.fenvirio.ad;

import android.app.Activity;
import android.util.Log;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.selralix.preferences.MyPreferences;

public class AdInterstitialHelper {

    private final String TAG = getClass().getName();

    /**
     * Activity used both to create the ad and to show it, fixed for the helper's whole life.
     */
    private final Activity mActivity;
    private ATInterstitial mInterstitialAd;


    public AdInterstitialHelper(Activity context) {
        mActivity = context;
    }

    public void loadAd(){
        String slotID = "b68b01a09d3e97";
        // The callbacks below read this field rather than a local, so they always act on the most
        // recent instance.
        mInterstitialAd = new ATInterstitial(mActivity, slotID);
        mInterstitialAd.setAdListener(new ATInterstitialListener() {
            @Override
            public void onInterstitialAdLoaded() {
                Log.e(TAG, "onInterstitialAdLoaded");
                // Shows only when the SDK also confirms readiness; otherwise the loaded ad stays
                // unshown and nothing retries.
                if (mInterstitialAd != null && mInterstitialAd.isAdReady()) {
                    mInterstitialAd.show(mActivity);
                }
            }

            @Override
            public void onInterstitialAdLoadFail(AdError adError) {
                Log.e(TAG, "onInterstitialAdLoadFail:" + adError.getFullErrorInfo());
            }

            @Override
            public void onInterstitialAdClicked(ATAdInfo entity) {
                Log.e(TAG, "onInterstitialAdClicked");

            }

            @Override
            public void onInterstitialAdShow(ATAdInfo entity) {
                Log.e(TAG, "onInterstitialAdShow: " + entity.getNetworkName());
                // Stamps wall-clock milliseconds at display time, not load time.
                MyPreferences.setInsertScreenAdloadTimes(System.currentTimeMillis());
            }

            @Override
            public void onInterstitialAdClose(ATAdInfo entity) {
                Log.e(TAG, "onInterstitialAdClose");

            }

            @Override
            public void onInterstitialAdVideoStart(ATAdInfo entity) {
                Log.e(TAG, "onInterstitialAdVideoStart");

            }

            @Override
            public void onInterstitialAdVideoEnd(ATAdInfo entity) {
                Log.e(TAG, "onInterstitialAdVideoEnd");

            }

            @Override
            public void onInterstitialAdVideoError(AdError adError) {
                Log.e(TAG, "onInterstitialAdVideoError:" + adError.getFullErrorInfo());

            }
        });
        mInterstitialAd.load();
    }
}
