/* Stand-in for the ad SDK's splash "eye" follow-up ad (com.anythink.splashad.api, not served). */
package com.anythink.splashad.api;

public interface ATSplashEyeAd {
  void destroy();
}
