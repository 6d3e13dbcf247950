/*
 * Passes express-ad click, show, dismiss and render callbacks on to one wrapped listener. Each
 * call is skipped when that listener is null.
 */
package app.mobile;

import android.view.View;

import cj.mobile.adsdk.lib.interf.PtgNativeExpressAd;
import cj.mobile.adsdk.lib.model.AdError;

public final class ExpressAdListenerForwarder implements PtgNativeExpressAd.ExpressAdInteractionListener, PtgNativeExpressAd.AdInteractionListener {
    /**
     * May be null, so every callback checks it before forwarding.
     */
    public final PtgNativeExpressAd.ExpressAdInteractionListener delegate;

    public ExpressAdListenerForwarder(AdManagerRef ref, PtgNativeExpressAd.ExpressAdInteractionListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void onAdClicked() {
        if (this.delegate != null) {
            this.delegate.onAdClicked();
        }
    }

    @Override
    public final void onAdShow() {
        if (this.delegate != null) {
            this.delegate.onAdShow();
        }
    }

    @Override
    public final void onAdDismiss() {
        // Dismiss goes through AdInteractionListener when the delegate also implements it, and
        // otherwise through the express interface. A null delegate fails both instanceof tests, so
        // nothing is called.
        if (this.delegate instanceof PtgNativeExpressAd.AdInteractionListener) {
            ((PtgNativeExpressAd.AdInteractionListener) this.delegate).onAdDismiss();
        } else if (this.delegate instanceof PtgNativeExpressAd.ExpressAdInteractionListener) {
            this.delegate.onAdDismiss();
        }
    }

    @Override
    public final void onRenderFail(AdError error) {
        if (this.delegate != null) {
            this.delegate.onRenderFail(error);
        }
    }

    @Override
    public final void onRenderSuccess(View view) {
        if (this.delegate != null) {
            this.delegate.onRenderSuccess(view);
        }
    }
}
