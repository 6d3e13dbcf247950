// Stand-in for the YouTui SA Alliance SSP ad SDK (com.alliance.ssp): plain, it serves no ad.
package com.alliance.ssp.ad.api.interstitial;

public interface SAInterstitialAdVideoListener {
    void onVideoLoad();

    void onVideoError(int errorCode, String msg);

    void onVideoStartPlay();

    void onVideoPause();

    void onVideoComplete();
}
