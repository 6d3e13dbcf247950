/*
 * Runs one splash ad into a caller-supplied container and reports completion through
 * CallBack.adShowEnd. showAd stores the activity, container and callback, then starts a
 * HandlerDelayedHelper whose normal task loads an ATSplashAd. The shared listener reacts to load,
 * timeout, no-fill, show and dismiss events using that stored state. Completion comes either from
 * the helper's delayed task or from nextCanJump, which only fires the callback on its second
 * trigger unless setCanJump(true) was called first.
 */
package com.fenvirio.ad;

import android.app.Activity;
import android.util.Log;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdExtraInfo;
import com.anythink.splashad.api.ATSplashAdListener;
import com.fenvirio.help.HandlerDelayedHelper;

public class AdSplashHelper {

    private final static String TAG = AdSplashHelper.class.getSimpleName();

    private HandlerDelayedHelper mHandlerDelayedHelper;
    private Activity mActivity;
    private FrameLayout mFlAd;
    private CallBack mCallBack;
    private ATSplashAd mSplashAD;
    /**
     * Reads mSplashAD, mActivity and mFlAd, which are only set by showAd, so its events act on
     * whatever showAd last stored.
     */
    private final ATSplashAdListener mSplashADListener = new ATSplashAdListener() {

        @Override
        public void onAdLoaded(boolean p0) {
            Log.e(TAG, "onAdLoaded");

            // Shows only when the ad reports ready, into mFlAd on behalf of mActivity.
            if (mSplashAD != null && mSplashAD.isAdReady()) {
                mSplashAD.show(mActivity, mFlAd);
            }
        }

        @Override
        public void onAdLoadTimeout() {

            Log.e(TAG, "onAdLoadTimeout");

            // Timeout and no-fill both stop the helper's task and then count one step toward
            // completion through nextCanJump.
            if (mHandlerDelayedHelper != null) {
                mHandlerDelayedHelper.stopTask();
            }

            nextCanJump();
        }

        @Override
        public void onNoAdError(AdError adError) {

            Log.e(TAG, "onNoAdError " + adError.getCode());

            if (mHandlerDelayedHelper != null) {
                mHandlerDelayedHelper.stopTask();
            }

            nextCanJump();
        }

        @Override
        public void onAdShow(ATAdInfo atAdInfo) {

            Log.e(TAG, "onAdShow atAdInfo.getNetworkName() " + atAdInfo.getNetworkName());

            // A shown ad stops the helper's task but does not call nextCanJump; completion then
            // waits for onAdDismiss.
            if (mHandlerDelayedHelper != null) {
                mHandlerDelayedHelper.stopTask();
            }
        }

        @Override
        public void onAdClick(ATAdInfo atAdInfo) {
            Log.e(TAG, "onAdClick");
        }

        @Override
        public void onAdDismiss(ATAdInfo atAdInfo, ATSplashAdExtraInfo atSplashAdExtraInfo) {
            Log.e(TAG, "onAdDismiss");
            nextCanJump();
        }
    };
    /**
     * Gate for nextCanJump: false means the next call only arms it, true means the next call fires
     * adShowEnd.
     */
    private boolean mCanJump = false;

    public void showAd(Activity activity, FrameLayout flAd, CallBack callBack) {

        mActivity = activity;
        mFlAd = flAd;
        mCallBack = callBack;

        mHandlerDelayedHelper = new HandlerDelayedHelper() {
            @Override
            public void startNormalTask() {
                Log.e(TAG, "startNormalTask");


                // Clears the container before loading, so the ad is the only child view shown in
                // it.
                flAd.removeAllViews();
                mSplashAD = new ATSplashAd(flAd.getContext(), "YOUR_SPLASH_PLACEMENT_ID", mSplashADListener, 0);
                mSplashAD.loadAd();
            }

            @Override
            public void startDelayedTask() {
                // Keeps the base delayed behaviour, then reports the end through the callback
                // regardless of mCanJump.
                super.startDelayedTask();

                Log.e(TAG, "startDelayedTask");
                if (mCallBack != null) {
                    mCallBack.adShowEnd();
                }
            }
        };

        // The helper is given 10 * 1000 = 10000.
        mHandlerDelayedHelper.startTask(10 * 1000);
    }

    public void setCanJump(boolean canJump) {
        mCanJump = canJump;
    }

    /**
     * Two calls are needed from the initial false state: the first sets mCanJump to true, the
     * second calls adShowEnd. After setCanJump(true), one call is enough.
     */
    public void nextCanJump() {
        if (mCanJump) {
            if (mCallBack != null) {
                mCallBack.adShowEnd();
            }

        } else {
            mCanJump = true;
        }
    }

    public interface CallBack {
        void adShowEnd();
    }
}
