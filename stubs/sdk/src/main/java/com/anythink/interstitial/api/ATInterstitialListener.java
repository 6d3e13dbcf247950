/* Stand-in for the ad SDK's interstitial listener (com.anythink.interstitial.api, not served). */
package com.anythink.interstitial.api;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

public interface ATInterstitialListener {
  void onInterstitialAdLoaded();

  void onInterstitialAdLoadFail(AdError error);

  void onInterstitialAdClicked(ATAdInfo adInfo);

  void onInterstitialAdShow(ATAdInfo adInfo);

  void onInterstitialAdClose(ATAdInfo adInfo);

  void onInterstitialAdVideoStart(ATAdInfo adInfo);

  void onInterstitialAdVideoEnd(ATAdInfo adInfo);

  void onInterstitialAdVideoError(AdError error);
}
