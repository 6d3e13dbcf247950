// Stand-in for the Vlion ("rs") ad SDK of the YD SaaS family (com.yd.saas.rs): plain, it serves no ad.
package com.yd.saas.rs.interstitial;

import com.yd.saas.rs.config.VlionAdError;

public interface VlionInterstitialListener {
    void onAdExposure();

    void onAdClick();

    void onAdClose();

    void onAdRenderSuccess();

    void onAdRenderFailure(VlionAdError error);

    void onAdLoadSuccess(double price);

    void onAdLoadFailure(VlionAdError error);

    void onAdShowFailure(VlionAdError error);
}
