/*
 * Wraps an SAExpressFeedAd and its rendered View as a native express ad. The framework shows the
 * SDK's own view through getAdMediaView, prepare does no binding, and destroy releases both the
 * SDK ad and the view.
 */
package com.anythink.network.youtui;

import android.view.View;

import com.alliance.ssp.ad.api.expressfeed.SAExpressFeedAd;
import com.anythink.nativead.api.ATNativePrepareInfo;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;

public class YtATExpressAd extends CustomNativeAd {

    private SAExpressFeedAd expressFeedAd;
    private View mediaView;

    public YtATExpressAd(SAExpressFeedAd expressFeedAd, View view) {
        this.expressFeedAd = expressFeedAd;
        this.mediaView = view;
    }

    /**
     * Package-private, so loaders in this package can replace the view that getAdMediaView returns
     * after construction.
     */
    void setMediaView(View mediaView) {
        this.mediaView = mediaView;
    }

    @Override
    public void prepare(View view, ATNativePrepareInfo nativePrepareInfo) {

    }

    @Override
    public void destroy() {
        if (expressFeedAd != null) {
            // Errors from the SDK's destroy are swallowed, so both references are still cleared.
            try {
                expressFeedAd.destroy();
            } catch (Throwable e) {
            }
            expressFeedAd = null;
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
