package com.anythink.network.lingye;

import android.view.View;

import cj.mobile.CJNativeExpress;

import com.anythink.nativead.api.ATNativePrepareInfo;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;

/**
 * Express native ad. The SDK provides the rendered view, and getAdMediaView returns it unchanged.
 */
public class LyATExpressAd extends CustomNativeAd {

    private CJNativeExpress expressAd;
    private View mediaView;

    public LyATExpressAd(CJNativeExpress expressAd, View view) {
        this.expressAd = expressAd;
        this.mediaView = view;
    }

    @Override
    public void prepare(View view, ATNativePrepareInfo nativePrepareInfo) {

    }

    @Override
    public void destroy() {
        if (expressAd != null) {
            try {
                expressAd.destroy();
            } catch (Throwable e) {
            }
            expressAd = null;
        }
        mediaView = null;
    }

    @Override
    public boolean isNativeExpress() {
        return true;
    }

    @Override
    public View getAdMediaView(Object... object) {
        return mediaView;
    }
}
