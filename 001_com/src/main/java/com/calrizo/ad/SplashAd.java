/*
 * Stand-in for the com.calrizo ad SDK's splash ad loader (not served): every load answers
 * onAdFailed(-1, "no ad").
 */
package com.calrizo.ad;

import android.content.Context;

import com.calrizo.ad.listener.SplashAdListener;

public class SplashAd {

    private SplashAdListener listener;
    private boolean released;

    public SplashAd(Context context) {
    }

    public void setUseExoPlayer(boolean useExoPlayer) {
    }

    public void setImmersive(boolean immersive) {
    }

    public void setSensorDisable(boolean sensorDisable) {
    }

    public void setListener(SplashAdListener listener) {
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
