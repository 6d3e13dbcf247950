/*
 * Preloads a native ad into a view it creates itself, so the caller can show it later inside any
 * container. loadAd builds the ATNativeView and ATNative and sets the same size hints as the
 * direct helper. On success it sets Loaded and notifies mCallBack without rendering.
 * showAd(ViewGroup) later attaches the view and renders the ad only if the loader still reports a
 * ready ad. A close tap runs destroyAd and then the callback, after which showAd returns early
 * until loadAd runs again.
 */
package com.fenvirio.ad;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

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
import com.fenvirio.utils.DensityUtils;

import java.util.HashMap;
import java.util.Map;

public class AdNativePreHelper {

    private static final String TAG = "AdNativePreHelper";
    /**
     * Created by loadAd; the caller sees it only as the child added to the container passed to
     * showAd.
     */
    private ATNativeView mATNativeView;
    private ATNative mATNative;

    /**
     * Public and also settable through setCallBack; may be null, since every use is checked.
     */
    public AdNativeCallBack mCallBack;
    /**
     * Becomes true once the network listener reports a load; nothing in this class sets it back to
     * false.
     */
    public boolean Loaded = false;

    public void loadAd(Context context, String slotID) {
        // Each loadAd builds a new view, so the one showAd attaches belongs to the latest request.
        mATNativeView = new ATNativeView(context);
        mATNative = new ATNative(context, slotID, new ATNativeNetworkListener() {
            @Override
            public void onNativeAdLoaded() {
                Log.e(TAG, "onNativeAdLoaded");
                // The flag is set before the callback runs, so a callback reading Loaded already
                // sees true. A callback registered after this point gets no replay, so callers
                // check Loaded instead.
                Loaded = true;
                if (mCallBack != null) {
                    mCallBack.onNativeAdLoaded();
                }
            }

            @Override
            public void onNativeAdLoadFail(AdError adError) {
                Log.e(TAG, "onNativeAdLoadFail: " + adError.getFullErrorInfo());
                if (mCallBack != null) {
                    mCallBack.onNativeAdLoadFail();
                }
            }
        });
        mATNative.setAdSourceStatusListener(new ATAdSourceStatusListener() {
            @Override
            public void onAdSourceBiddingAttempt(ATAdInfo adInfo) {
                Log.e(TAG, "onAdSourceBiddingAttempt: " + adInfo.toString());
            }

            @Override
            public void onAdSourceBiddingFilled(ATAdInfo adInfo) {
                Log.e(TAG, "onAdSourceBiddingFilled: " + adInfo.toString());
            }

            @Override
            public void onAdSourceBiddingFail(ATAdInfo adInfo, AdError adError) {
                Log.e(TAG, "onAdSourceBiddingFail adInfo: " + adInfo.toString());
                Log.e(TAG, "onAdSourceBiddingFail adError: " + adError.getFullErrorInfo());
            }

            @Override
            public void onAdSourceAttempt(ATAdInfo adInfo) {
                Log.e(TAG, "onAdSourceAttempt: " + adInfo.toString());
            }

            @Override
            public void onAdSourceLoadFilled(ATAdInfo adInfo) {
                Log.e(TAG, "onAdSourceLoadFilled: " + adInfo.toString());
            }

            @Override
            public void onAdSourceLoadFail(ATAdInfo adInfo, AdError adError) {
                Log.e(TAG, "onAdSourceLoadFail adInfo: " + adInfo.toString());
                Log.e(TAG, "onAdSourceLoadFail adError: " + adError.getFullErrorInfo());
            }
        });

        int adViewWidth = DensityUtils.getScreenW(context);
        // Same sizing as the direct helper: about 5/12 of the screen width, so a 720 width asks
        // for about 300.
        int adViewHeight = (int) (adViewWidth * 0.41666666f);
        Log.e(TAG, "loadAd adViewWidth: " + adViewWidth + " adViewHeight: " + adViewHeight);
        Map<String, Object> localParams = new HashMap<>();
        localParams.put("key_width", adViewWidth);
        localParams.put("key_height", adViewHeight);
        localParams.put("gdtad_height", -2);
        mATNative.setLocalExtra(localParams);
        mATNative.makeAdRequest();

    }

    private NativeAd mNativeAd;

    public void showAd(ViewGroup viewGroup) {
        // Returns without touching the container when no load has run, destroyAd has cleared the
        // loader, or the SDK no longer reports a ready ad.
        if (mATNativeView == null || mATNative == null || !mATNative.checkAdStatus().isReady()) {
            return;
        }

        // The view is attached before the ad is fetched, so a null ad below still leaves an empty
        // view in the container.
        viewGroup.addView(mATNativeView);

        // Kept in mNativeAd so destroyAd can release it.
        NativeAd atNativeAd = mATNative.getNativeAd();
        if (atNativeAd != null) {
            mNativeAd = atNativeAd;
            String netWorkName = mNativeAd.getAdInfo().getNetworkName();
            Log.e(TAG, "showAd netWorkName: " + netWorkName);
            // Revenue, impression, click and video events are only logged; the reward callbacks do
            // nothing.
            mNativeAd.setAdRevenueListener(adInfo -> Log.e(TAG, "onAdRevenuePaid: " + adInfo.toString()));
            mNativeAd.setNativeEventListener(new ATNativeEventExListener() {
                @Override
                public void onDeeplinkCallback(ATNativeAdView atNativeAdView, ATAdInfo adInfo, boolean isSuccess) {
                    Log.e(TAG, "onDeeplinkCallback adInfo: " + adInfo.toString() + " status:" + isSuccess);
                }

                @Override
                public void onAdImpressed(ATNativeAdView atNativeAdView, ATAdInfo adInfo) {
                    Log.e(TAG, "native ad onAdImpressed:\n" + adInfo.toString());
                }

                @Override
                public void onAdClicked(ATNativeAdView atNativeAdView, ATAdInfo adInfo) {
                    Log.e(TAG, "native ad onAdClicked:\n" + adInfo.toString());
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

                @Override
                public void onAdActReward(ATAdInfo adInfo, int i) {

                }

                @Override
                public void onAdActRewardSuccess(ATAdInfo adInfo) {

                }
            });

            mNativeAd.setDislikeCallbackListener(new ATNativeDislikeListener() {
                @Override
                public void onAdCloseButtonClick(ATNativeAdView atNativeAdView, ATAdInfo entity) {
                    Log.e(TAG, "native ad onAdCloseButtonClick");
                    // Teardown comes first, so when the callback runs, showAd already returns
                    // early until loadAd is called again.
                    destroyAd();
                    if (mCallBack != null) {
                        mCallBack.onAdCloseButtonClick();
                    }
                }
            });
            // Clears earlier ad content from the view before this ad is drawn into it.
            mATNativeView.removeAllViews();
            ATNativePrepareExInfo extraInfo = new ATNativePrepareExInfo();

            final boolean sdkHasRenderSelfRender = mNativeAd.isNativeExpress();
            // renderAdContainer runs only for ads the SDK renders itself; prepare then runs for
            // every ad with default extra info.
            if (sdkHasRenderSelfRender) {
                mNativeAd.renderAdContainer(mATNativeView, null);
            }

            mNativeAd.prepare(mATNativeView, extraInfo);
        } else {
            Log.e(TAG, "nativeAd == null");
        }


    }


    /**
     * Can be called before or after loadAd; a load that finished earlier is not replayed to the
     * new callback.
     */
    public void setCallBack(AdNativeCallBack callBack) {
        mCallBack = callBack;
    }

    /**
     * Frees the ad and strips the loader's listeners, then nulls both, so a second call finds
     * nothing to do. The view and Loaded are left as they are.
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
}
