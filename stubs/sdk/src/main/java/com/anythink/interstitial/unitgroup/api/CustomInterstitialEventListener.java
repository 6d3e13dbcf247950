/* Stand-in for the ad mediation SDK's interstitial adapter events (com.anythink.interstitial.unitgroup.api, not served). */
package com.anythink.interstitial.unitgroup.api;

public interface CustomInterstitialEventListener {
  void onInterstitialAdClicked();

  void onInterstitialAdShow();

  void onInterstitialAdClose();

  void onInterstitialAdVideoStart();

  void onInterstitialAdVideoEnd();

  void onInterstitialAdVideoError(String errorCode, String errorMsg);
}
