// Stand-in for the CJ mobile ad SDK (cj.mobile) internals: plain, it serves no ad.
package cj.mobile.adsdk.lib.interf;

import cj.mobile.adsdk.lib.model.AdError;

public interface PtgInteractionAd {
    interface AdInteractionListener {
        void onRenderError(AdError error);
    }
}
