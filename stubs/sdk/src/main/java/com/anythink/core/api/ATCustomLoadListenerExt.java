/* Stand-in for the ad mediation SDK's adapter load listener with ad data (com.anythink.core.api.ATCustomLoadListenerExt, not served). */
package com.anythink.core.api;

public interface ATCustomLoadListenerExt extends ATCustomLoadListener {
  void onAdDataLoadedWithAds(BaseAd... ads);
}
