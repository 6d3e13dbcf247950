// Stand-in for the CJ mobile ad SDK (cj.mobile) internals: plain, it serves no ad.
package cj.mobile.adsdk.lib.interf;

import android.view.View;

import cj.mobile.adsdk.lib.model.AdError;

public interface PtgNativeExpressAd {
    interface ExpressAdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onAdDismiss();

        void onRenderFail(AdError error);

        void onRenderSuccess(View view);
    }

    interface AdInteractionListener {
        void onAdDismiss();
    }
}
