/* Stand-in for the ad SDK's splash listener (com.anythink.splashad.api, not served). */
package com.anythink.splashad.api;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

public interface ATSplashAdListener {
  void onAdLoaded(boolean isTimeout);

  void onAdLoadTimeout();

  void onNoAdError(AdError error);

  void onAdShow(ATAdInfo adInfo);

  void onAdClick(ATAdInfo adInfo);

  void onAdDismiss(ATAdInfo adInfo, ATSplashAdExtraInfo extraInfo);
}
