/*
 * Stand-in for the com.calrizo ad SDK's template native ad loader (not served): every load
 * answers onAdFailed(-1, "no ad").
 */
package com.calrizo.ad;

import android.content.Context;

import com.calrizo.ad.entity.AdSize;
import com.calrizo.ad.listener.NativeExpressAdListener;

public class NativeExpressAd {

    private NativeExpressAdListener listener;
    private boolean released;

    public NativeExpressAd(Context context, AdSize adSize) {
    }

    public void setUseExoPlayer(boolean useExoPlayer) {
    }

    public void setListener(NativeExpressAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(String slotId) {
        NoAdAnswer.post(() -> {
            if (!released && listener != null) {
                listener.onAdFailed(NoAdAnswer.CODE, NoAdAnswer.MESSAGE);
            }
        });
    }

    public void release() {
        released = true;
        listener = null;
    }
}
