/*
 * Loads one native ad for a given placement into an ATNativeView and reports load, failure and
 * close to a CallBack. loadAd sizes the request from the screen width, registers listeners and
 * starts the request; when the load listener reports success and the ad is ready, showAd binds the
 * fetched NativeAd to the stored view. mATNative, mNativeAd, mATNativeView and mCallBack are
 * shared by these steps, so loadAd must run before showAd or destroyAd can act. Tapping the ad's
 * close button tears everything down through destroyAd before the callback fires.
 */
package com.fenvirio.help;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdSourceStatusListener;
import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeDislikeListener;
import com.anythink.nativead.api.ATNativeEventExListener;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.anythink.nativead.api.ATNativePrepareExInfo;
import com.anythink.nativead.api.ATNativeView;
import com.anythink.nativead.api.NativeAd;
import com.selralix.preferences.MyPreferences;
import com.selralix.util.DensityUtils;

import java.util.HashMap;
import java.util.Map;

public class AdNativeHelper {
    private static final String TAG = "AdNativeHelper";

    /**
     * Placement ids passed to loadAd; requests for ID_2 go out with a height of zero.
     */
    public static final String ID_1 ="YOUR_NATIVE_PLACEMENT_ID_1";
    public static final String ID_2 ="YOUR_NATIVE_PLACEMENT_ID_2";
    private ATNativeView mATNativeView;
    private ATNative mATNative;
    private NativeAd mNativeAd;
    private CallBack mCallBack;

    /**
     * VIP users return before any field is set, so no listener or callback is ever called for
     * them.
     */
    public void loadAd(Context context, ATNativeView atNativeView, CallBack callBack, String placementId) {
        if(MyPreferences.isVip())
            return;

        mATNativeView = atNativeView;
        mCallBack = callBack;

        int adViewWidth = DensityUtils.getScreenW(context);
        // Height is three quarters of the width in integer math, e.g. 1080 px wide gives 810 px;
        // for ID_2 it becomes 0.
        int adViewHeight = adViewWidth * 3/4;
        if(ID_2.equals(placementId)) {
            adViewHeight = 0;
        }
        Log.e(TAG, "loadAd adViewWidth: " + adViewWidth + " adViewHeight: "+adViewHeight);

        mATNative = new ATNative(context, placementId, new ATNativeNetworkListener() {
            @Override
            public void onNativeAdLoaded() {
                // The host hears of the load before the readiness check, so it is told of success
                // even when showAd is skipped.
                if (mCallBack != null)
                    mCallBack.onNativeAdLoaded();
                if (mATNative.checkAdStatus().isReady()) {
                    showAd();
                }
            }

            @Override
            public void onNativeAdLoadFail(AdError adError) {
                Log.e(TAG, "onNativeAdLoadFail, " + adError.getFullErrorInfo());
                if (mCallBack != null)
                    mCallBack.onNativeAdLoadFail();
            }
        });

        // Per-source bidding and load events are only logged and change no state.
        mATNative.setAdSourceStatusListener(new ATAdSourceStatusListener() {
            @Override
            public void onAdSourceBiddingAttempt(@NonNull ATAdInfo adInfo) {
                Log.e(TAG, "onAdSourceBiddingAttempt: " + adInfo.toString());
            }

            @Override
            public void onAdSourceBiddingFilled(@NonNull ATAdInfo adInfo) {
                Log.e(TAG, "onAdSourceBiddingFilled: " + adInfo.toString());
            }

            @Override
            public void onAdSourceBiddingFail(@NonNull ATAdInfo adInfo, @NonNull AdError adError) {
                Log.e(TAG, "onAdSourceBiddingFail Info: " + adInfo.toString());
                if(adError != null){
                    Log.e(TAG, "onAdSourceBiddingFail error: " + adError.getFullErrorInfo());
                }
            }

            @Override
            public void onAdSourceAttempt(@NonNull ATAdInfo adInfo) {
                Log.e(TAG, "onAdSourceAttempt: " + adInfo.toString());
            }

            @Override
            public void onAdSourceLoadFilled(@NonNull ATAdInfo adInfo) {
                Log.e(TAG, "onAdSourceLoadFilled: " + adInfo.toString());
            }

            @Override
            public void onAdSourceLoadFail(@NonNull ATAdInfo adInfo, @NonNull AdError adError) {
                Log.e(TAG, "onAdSourceLoadFail Info: " + adInfo.toString());
                Log.e(TAG, "onAdSourceLoadFail error: " + adError.getFullErrorInfo());
            }
        });

        // Width and height go to the request as local extras, together with a gdtad_height entry.
        Map<String, Object> localExtra = new HashMap<>();
        localExtra.put("key_width", adViewWidth);
        localExtra.put("key_height", adViewHeight);
        localExtra.put("gdtad_height", -2);
        mATNative.setLocalExtra(localExtra);
        // Starts the asynchronous request; results arrive only through the listeners above.
        mATNative.makeAdRequest();
    }

    /**
     * Takes the loaded ad from mATNative, attaches revenue, event and close listeners, then binds
     * it to the stored view; when no ad is available it only logs.
     */
    private void showAd() {
        Log.e(TAG, "showAd");
        NativeAd nativeAd = mATNative.getNativeAd();
        if (null != nativeAd) {
            if (mNativeAd != null && mNativeAd != nativeAd) {
                mNativeAd.destory();
            }
            mNativeAd = nativeAd;

            Log.e(TAG, "showAd netWorkName: " + nativeAd.getAdInfo().getNetworkName());
            mNativeAd.setAdRevenueListener(adInfo -> Log.e(TAG, "onAdRevenuePaid: " + adInfo.toString()));

            mNativeAd.setNativeEventListener(new ATNativeEventExListener() {
                @Override
                public void onDeeplinkCallback(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo, boolean isSuccess) {
                    Log.e(TAG, "onDeeplinkCallback:" + atAdInfo.toString() + "--status:" + isSuccess);
                }

                @Override
                public void onAdImpressed(ATNativeAdView atNativeAdView, ATAdInfo entity) {
                    Log.e(TAG, "native ad onAdImpressed:\n" + entity.toString());
                }

                @Override
                public void onAdClicked(ATNativeAdView atNativeAdView, ATAdInfo entity) {
                    Log.e(TAG, "native ad onAdClicked:\n" + entity.toString());
                }

                @Override
                public void onAdVideoStart(ATNativeAdView atNativeAdView) {
                    Log.e(TAG, "native ad onAdVideoStart");
                }

                @Override
                public void onAdVideoEnd(ATNativeAdView atNativeAdView) {
                    Log.e(TAG, "native ad onAdVideoEnd");
                }

                @Override
                public void onAdVideoProgress(ATNativeAdView atNativeAdView, int i) {
                    Log.e(TAG, "native ad onAdVideoProgress:" + i);
                }
            });

            mNativeAd.setDislikeCallbackListener(new ATNativeDislikeListener() {

                // destroyAd runs before the host is told, so the helper is already emptied when
                // the host reacts.
                @Override
                public void onAdCloseButtonClick(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {
                    Log.e(TAG, "native ad onAdCloseButtonClick");
                    destroyAd();
                    if (mCallBack != null)
                        mCallBack.onAdCloseButtonClick();
                }
            });

            // Old child views are removed first; express ads are rendered into the container
            // before prepare, other ads are only prepared with a default ExInfo.
            mATNativeView.removeAllViews();
            ATNativePrepareExInfo natvieExInfo = new ATNativePrepareExInfo();
            if(mNativeAd.isNativeExpress()){
                mNativeAd.renderAdContainer(mATNativeView, null);
            }
            mNativeAd.prepare(mATNativeView, natvieExInfo);
        } else {
            Log.e(TAG, "nativeAd == null");
        }
    }

    /**
     * Destroys the ad, detaches every listener from the loader and clears both fields; calling it
     * again does nothing because both are null-checked.
     */
    public void destroyAd() {
        if (mNativeAd != null) {
            mNativeAd.destory();
            mNativeAd = null;
        }
        if (mATNative != null) {
            mATNative.setAdListener(null);
            mATNative.setAdSourceStatusListener(null);
            mATNative.setAdMultipleLoadedListener(null);
            mATNative = null;
        }
    }

    /**
     * Host hooks, called from the load listener and the close listener only when a callback was
     * passed to loadAd.
     */
    public interface CallBack {
        void onNativeAdLoaded();

        void onNativeAdLoadFail();
        void onAdCloseButtonClick();
    }
}
