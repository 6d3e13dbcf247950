/*
 * Shows a splash ad in a container and tells the host through CallBack.adShowEnd when it may move
 * on. showYLHAD sets up a HandlerDelayedHelper whose normal task loads the ad and whose delayed
 * task, given 10000 ms, ends the splash. The listener calls stopTask once the ad shows, times out
 * or has no fill. Timeout, no-fill and dismissal go through nextCanJump, which needs two signals
 * before calling adShowEnd.
 */
package com.fenvirio.help;

import android.app.Activity;
import android.util.Log;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdExtraInfo;
import com.anythink.splashad.api.ATSplashAdListener;

public class AdSplashHelper {
    private static final String TAG = "AdSplashHelper";
    private FrameLayout mFlAd;
    private ATSplashAd mSplashAD;
    /**
     * Gate for nextCanJump: false means one more signal is needed before adShowEnd.
     */
    private boolean mCanJump = false;
    private Activity mActivity;
    private CallBack mCallBack;
    private HandlerDelayedHelper mHandlerDelayedHelper;

    private final ATSplashAdListener mSplashADListener = new ATSplashAdListener() {
        @Override
        public void onAdLoaded(boolean isTimeout) {
            Log.e(TAG, "onAdLoaded");
            // Shows only a ready ad, into the container and activity stored by showYLHAD.
            if (mSplashAD != null && mSplashAD.isAdReady()) {
                mSplashAD.show(mActivity, mFlAd);
            }
        }

        @Override
        public void onAdLoadTimeout() {
            Log.e(TAG, "onAdLoadTimeout");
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
        public void onAdShow(ATAdInfo entity) {
            Log.e(TAG, "onAdShow");
            if (mHandlerDelayedHelper != null) {
                mHandlerDelayedHelper.stopTask();
            }
        }

        @Override
        public void onAdClick(ATAdInfo entity) {
            Log.e(TAG, "onAdClick");
        }

        @Override
        public void onAdDismiss(ATAdInfo entity, ATSplashAdExtraInfo splashAdExtra) {
            Log.e(TAG, "onAdDismiss");
            nextCanJump();
        }
    };

    public void showYLHAD(Activity activity, FrameLayout flAd, CallBack callBack) {
        mActivity = activity;
        mFlAd = flAd;
        mCallBack = callBack;
        mHandlerDelayedHelper = new HandlerDelayedHelper() {

            @Override
            public void startNormalTask() {
                Log.e(TAG, "startNormalTask");
                flAd.removeAllViews();
                // Each run replaces mSplashAD with a new ad bound to the shared listener.
                mSplashAD = new ATSplashAd(flAd.getContext(), "YOUR_SPLASH_PLACEMENT_ID", mSplashADListener, 0);
                mSplashAD.loadAd();
            }

            @Override
            public void startDelayedTask() {
                // This path calls adShowEnd directly, bypassing the nextCanJump gate.
                super.startDelayedTask();
                Log.e(TAG, "startDelayedTask");
                if (mCallBack != null) {
                    mCallBack.adShowEnd();
                }
            }
        };
        mHandlerDelayedHelper.startTask(10000L);
    }


    public void setCanJump(boolean canJump) {
        mCanJump = canJump;
    }

    /**
     * Two-step gate: the first call only sets mCanJump, the second calls adShowEnd. E.g. with
     * mCanJump false, a dismissal sets it true and nothing else happens; a later nextCanJump then
     * ends the splash. After setCanJump(true), the first call ends it at once.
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
