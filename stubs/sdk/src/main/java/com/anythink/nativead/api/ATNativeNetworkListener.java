/* Stand-in for the ad SDK's native load listener (com.anythink.nativead.api, not served). */
package com.anythink.nativead.api;

import com.anythink.core.api.AdError;

public interface ATNativeNetworkListener {
  void onNativeAdLoaded();

  void onNativeAdLoadFail(AdError error);
}
