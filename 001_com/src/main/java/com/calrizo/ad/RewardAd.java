/*
 * Stand-in for the com.calrizo ad SDK's reward ad loader (not served): every load answers
 * onAdFailed(-1, "no ad").
 */
package com.calrizo.ad;

import android.content.Context;

import com.calrizo.ad.listener.RewardAdListener;

public class RewardAd {

    private RewardAdListener listener;
    private boolean released;

    public RewardAd(Context context) {
    }

    public void setUseExoPlayer(boolean useExoPlayer) {
    }

    public void setSensorDisable(boolean sensorDisable) {
    }

    public void setListener(RewardAdListener listener) {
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
