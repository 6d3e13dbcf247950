/* Stand-in for the ad mediation SDK's adapter load listener (com.anythink.core.api.ATCustomLoadListener, not served). */
package com.anythink.core.api;

public interface ATCustomLoadListener {
  void onAdDataLoaded();

  void onAdCacheLoaded(BaseAd... ads);

  void onAdLoadError(String errorCode, String errorMsg);
}
