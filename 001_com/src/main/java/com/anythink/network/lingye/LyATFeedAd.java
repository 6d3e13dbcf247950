package com.anythink.network.lingye;

import android.content.Context;

import cj.mobile.CJRenderNative;

import com.anythink.nativead.unitgroup.api.CustomNativeAd;

/**
 * Self-rendered native ad of the network. Clicks and impressions reach the mediation through
 * notifyAdClicked / notifyAdImpression, called by LyATNativeUnifiedAd.
 */
public class LyATFeedAd extends CustomNativeAd {

    private final Context context;
    private CJRenderNative renderAd;

    public LyATFeedAd(Context context, CJRenderNative renderAd) {
        this.context = context;
        this.renderAd = renderAd;
    }

    @Override
    public void destroy() {
        super.destroy();
        renderAd = null;
    }
}
