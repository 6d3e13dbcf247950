/* Stand-in for the ad SDK's native event listener (com.anythink.nativead.api, not served). */
package com.anythink.nativead.api;

import com.anythink.core.api.ATAdInfo;

public interface ATNativeEventListener {
  void onAdImpressed(ATNativeAdView view, ATAdInfo adInfo);

  void onAdClicked(ATNativeAdView view, ATAdInfo adInfo);

  void onAdVideoStart(ATNativeAdView view);

  void onAdVideoEnd(ATNativeAdView view);

  void onAdVideoProgress(ATNativeAdView view, int progress);
}
