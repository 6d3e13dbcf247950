/* Stand-in for the ad SDK's native close-button callback (com.anythink.nativead.api, not served). */
package com.anythink.nativead.api;

import com.anythink.core.api.ATAdInfo;

public abstract class ATNativeDislikeListener {
  public ATNativeDislikeListener() {}

  public abstract void onAdCloseButtonClick(ATNativeAdView view, ATAdInfo adInfo);
}
