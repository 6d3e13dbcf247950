/*
 * Decides whether an interstitial ad is due and, if so, loads it and shows it as soon as it is
 * ready. The last-show timestamp in MyPreferences is shared state: proLoad compares it with the
 * configured interval, and the listener's show callback writes it. The network check runs on a
 * worker thread, while the ad is created, loaded and shown on the activity's UI thread.
 */
package com.fenvirio.help;

import android.app.Activity;
import android.util.Log;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.selralix.preferences.MyPreferences;
import com.selralix.util.SystemTool;

public class InsertScreenAdTools {
    private final String TAG = getClass().getName();
    private final Activity mActivity;
    private ATInterstitial mInterstitialAd;

    public InsertScreenAdTools(Activity mActivity) {
        this.mActivity = mActivity;
    }

    public void proLoad() {
        if (mActivity == null) return;

        // A stored value of zero means no time has been recorded yet.
        long lastShowTime = MyPreferences.getInsertScreenAdloadTimes();
        // The first call only starts the clock and shows nothing, so the first ad can appear one
        // full interval later at the earliest.
        if (lastShowTime == 0) {
            MyPreferences.setInsertScreenAdloadTimes(System.currentTimeMillis());
            return;
        }

        if (!MyPreferences.isVip()) {
            int interval = MyPreferences.getAdInterstitialInterval();
            long diffTime = System.currentTimeMillis() - lastShowTime;
            // The interval is in seconds, so with 60 the ad loads once at least 60000 ms have
            // passed since the last show. The product is taken as long so that a large interval
            // cannot overflow int.
            if (diffTime >= interval * 1000L) {
                // 加载广告
                new Thread(() -> {
                    if (SystemTool.isNetWorkOnline()) {
                        mActivity.runOnUiThread(this::loadInterstitialFullAd);
                    }
                }).start();
            }
        }
    }

    private void loadInterstitialFullAd() {
        // Each load builds a new ad object and listener, which replace any earlier one.
        mInterstitialAd = new ATInterstitial(mActivity, "YOUR_INTERSTITIAL_PLACEMENT_ID");
        mInterstitialAd.setAdListener(new ATInterstitialListener() {
            @Override
            public void onInterstitialAdLoaded() {
                Log.e(TAG, "onInterstitialAdLoaded");

                // The ad is shown at once rather than kept for later, so loading and showing
                // happen as one step.
                if (mInterstitialAd != null && mInterstitialAd.isAdReady()) {
                    mInterstitialAd.show(mActivity);
                }
            }

            @Override
            public void onInterstitialAdLoadFail(AdError adError) {
                Log.e(TAG, "onInterstitialAdLoadFail:" + adError.getFullErrorInfo());
            }

            @Override
            public void onInterstitialAdClicked(ATAdInfo adInfo) {
                Log.e(TAG, "onInterstitialAdClicked");
            }

            @Override
            public void onInterstitialAdShow(ATAdInfo adInfo) {
                Log.e(TAG, "onInterstitialAdShow");
                // The clock resets only when an ad actually appears, so a failed load leaves it
                // unchanged and the next proLoad tries again.
                MyPreferences.setInsertScreenAdloadTimes(System.currentTimeMillis());
            }

            @Override
            public void onInterstitialAdClose(ATAdInfo adInfo) {
                Log.e(TAG, "onInterstitialAdClose");
            }

            @Override
            public void onInterstitialAdVideoStart(ATAdInfo adInfo) {
                Log.e(TAG, "onInterstitialAdVideoStart");
            }

            @Override
            public void onInterstitialAdVideoEnd(ATAdInfo adInfo) {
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
