// Stand-in for the YouTui SA Alliance SSP ad SDK (com.alliance.ssp): plain, it serves no ad.
package com.alliance.ssp.ad.api.interstitial;

public interface SAInterstitialAdLoadListener {
    void onError(int code, String msg);

    void onInterstitialAdLoad(SAInterstitialAd ad);

    void onResourceLoad();
}
