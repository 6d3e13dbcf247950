/*
 * Stand-in for the com.calrizo ad SDK's self-rendered native ad loader (not served): every load
 * answers onAdFailed(-1, "no ad").
 */
package com.calrizo.ad;

import android.content.Context;

import com.calrizo.ad.listener.NativeAdListener;

public class NativeAd {

    private NativeAdListener listener;

    public NativeAd(Context context) {
    }

    public void setUseExoPlayer(boolean useExoPlayer) {
    }

    public void setListener(NativeAdListener listener) {
        this.listener = listener;
    }

    public void release() {
        listener = null;
    }

    public void loadAd(String slotId) {
        NoAdAnswer.post(() -> {
            if (listener != null) {
                listener.onAdFailed(NoAdAnswer.CODE, NoAdAnswer.MESSAGE);
            }
        });
    }
}
