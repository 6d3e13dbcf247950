/*
 * Loads one self-rendered native ad through CJRenderNative and reports it to the adapter's
 * AdListener. On success the SDK object is wrapped in a LyATFeedAd built with the given context
 * and delivered as a one-item list along with the SDK object and its eCPM. Later click and show
 * callbacks are forwarded to that wrapper.
 */
package com.anythink.network.lingye;

import android.content.Context;

import cj.mobile.CJRenderNative;
import cj.mobile.listener.CJRenderListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LyATNativeUnifiedAd extends LyATNativeAd {
    private final String tag = "Happy";
    private final AdListener adListener;
    private LyATFeedAd feedAd;
    private CJRenderNative renderAd;
    boolean biddingMode;

    public LyATNativeUnifiedAd(boolean bidding, AdListener adListener) {
        this.adListener = adListener;
        this.biddingMode = bidding;
    }

    @Override
    public void loadAd(Context applicationContext, String unitId, Map<String, Object> serviceExtras, Map<String, Object> localExtras) {
        try {
            Thread.currentThread().getName();
            renderAd = new CJRenderNative();
            renderAd.loadAd(applicationContext, unitId, new CJRenderListener() {
                @Override
                public void onLoad() {
                    //广告填充成功
                    if (renderAd == null) {
                        // Guards against renderAd being null when the callback runs; this is
                        // reported with an empty error code.
                        if (adListener != null) {
                            adListener.onNativeAdFailToLoad("", "onAdLoaded nativeUnifiedAd is null");
                        }
                        return;
                    }
                    List list = new ArrayList<>();
                    // The wrapper is kept in feedAd so that onClick and onShow can reach it;
                    // events that arrive before it exists are ignored.
                    feedAd = new LyATFeedAd(applicationContext, renderAd);
                    list.add(feedAd);
                    int price = renderAd.getEcpm();
                    if (adListener != null) {
                        adListener.onNativeAdLoadSuccess(list, renderAd, price);
                    }
                }

                @Override
                public void onError(String error, String codeId) {
                    if (adListener != null) {
                        adListener.onNativeAdFailToLoad(error, codeId);
                    }
                }

                @Override
                public void onClick() {
                    if (feedAd != null) {
                        feedAd.notifyAdClicked();
                    }
                }

                @Override
                public void onShow() {
                    if (feedAd != null) {
                        feedAd.notifyAdImpression();
                    }
                }
            });
        } catch (Throwable e) {
            // Exceptions from creating or starting the load surface as a failure with an empty
            // code.
            if (adListener != null) {
                adListener.onNativeAdFailToLoad("", "loadAd with exception:" + e.getMessage());
            }
        }
    }

    @Override
    public void destroy() {

    }

}
