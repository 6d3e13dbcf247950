// Stand-in for the YouTui SA Alliance SSP ad SDK (com.alliance.ssp): plain, it serves no ad.
package com.alliance.ssp.ad.api.interstitial;

public interface SAInterstitialAdInteractionListener {
    void onAdDismiss();

    void onAdShow();

    void onAdClick();

    void onAdError(int code, String msg);

    void onSkippedVideo();
}
