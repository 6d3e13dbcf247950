/* Stand-in for the ad mediation SDK's extended native event listener (com.anythink.nativead.api.ATNativeEventExListener, not served). */
package com.anythink.nativead.api;

import com.anythink.core.api.ATAdInfo;

public interface ATNativeEventExListener extends ATNativeEventListener {
  void onDeeplinkCallback(ATNativeAdView view, ATAdInfo adInfo, boolean isSuccess);

  default void onAdActReward(ATAdInfo adInfo, int rewardType) {}

  default void onAdActRewardSuccess(ATAdInfo adInfo) {}
}
