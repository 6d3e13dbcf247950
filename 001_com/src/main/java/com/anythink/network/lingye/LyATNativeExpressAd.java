/*
 * Loads one template-rendered native ad from the CJ SDK and reports it to the adapter's
 * AdListener. The load requests a view of the given width and height, then wraps the returned view
 * and the CJNativeExpress in a LyATExpressAd. It passes that one-item list, with the SDK object
 * and its eCPM, to onNativeAdLoadSuccess. Later show, click and close events from the SDK are
 * forwarded to that wrapper.
 */
package com.anythink.network.lingye;

import android.content.Context;
import android.view.View;

import cj.mobile.CJNativeExpress;
import cj.mobile.listener.CJNativeExpressListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LyATNativeExpressAd extends LyATNativeAd {
    private final String tag = "LyATNativeExpressAd";
    private final AdListener adListener;
    private CJNativeExpress expressAd;
    private LyATExpressAd expressAdWrapper;
    boolean biddingMode;

    public LyATNativeExpressAd(boolean bidding, AdListener adListener) {
        this.adListener = adListener;
        this.biddingMode = bidding;
    }

    /**
     * Width defaults to the screen width in pixels and height to 0; the key_width and key_height
     * entries of adSize override them when present. Parse errors are caught, so with key_width
     * "320" and key_height "abc" the request uses width 320 and height 0, and a null adSize keeps
     * both defaults.
     */
    @Override
    public void loadAd(Context context, String slotId, Map<String, Object> userParams, Map<String, Object> adSize) {

        try {
            int width =  context.getResources().getDisplayMetrics().widthPixels;
            int height = 0;
            try {
                if(adSize.containsKey("key_width")){
                    width = Integer.parseInt(adSize.get("key_width").toString());
                }

                if(adSize.containsKey("key_height")){
                    height = Integer.parseInt(adSize.get("key_height").toString());
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            Thread.currentThread().getName();
            expressAd = new CJNativeExpress();
            // These callbacks share expressAd and expressAdWrapper with the enclosing instance, so
            // show, click and close events that arrive before loadSuccess has built the wrapper
            // are dropped.
            expressAd.loadAd(context, width, height, slotId, new CJNativeExpressListener() {
                @Override
                public void loadSuccess(View view) {
                    // A load without a view is reported as a failure with an empty code.
                    if (expressAd == null || view == null) {
                        if (adListener != null) {
                            adListener.onNativeAdFailToLoad("", "onAdLoaded view is null");
                        }
                        return;
                    }
                    List list = new ArrayList<>();
                    //包装广告类
                    expressAdWrapper = new LyATExpressAd(expressAd, view);
                    list.add(expressAdWrapper);
                    int price = expressAd.getEcpm();
                    if (adListener != null) {
                        adListener.onNativeAdLoadSuccess(list, expressAd, price);
                    }
                }

                @Override
                public void onClose(View view) {

                    if (expressAdWrapper != null) {
                        expressAdWrapper.notifyAdDislikeClick();
                    }
                }

                @Override
                public void onShow(View view) {
                    if (expressAdWrapper != null) {
                        expressAdWrapper.notifyAdImpression();
                    }
                }

                @Override
                public void onClick(View view) {
                    if (expressAdWrapper != null) {
                        expressAdWrapper.notifyAdClicked();
                    }
                }

                // The SDK's error and codeId are passed unchanged, in that order, to
                // onNativeAdFailToLoad.
                @Override
                public void onError(String error, String codeId) {
                    if (adListener != null) {
                        adListener.onNativeAdFailToLoad(error,codeId);
                    }
                }
            });
        } catch (Throwable e) {
            // Exceptions while reading resources or starting the load are reported as a failure
            // with an empty code.
            if (adListener != null) {
                adListener.onNativeAdFailToLoad("", "loadAd with exception:" + e.getMessage());
            }
        }
    }

    @Override
    public void destroy() {

    }

}
