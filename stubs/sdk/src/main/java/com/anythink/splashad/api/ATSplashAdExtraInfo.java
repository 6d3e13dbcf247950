/* Stand-in for the ad SDK's splash dismiss info (com.anythink.splashad.api, not served). */
package com.anythink.splashad.api;

public class ATSplashAdExtraInfo {
  public ATSplashEyeAd getAtSplashEyeAd() {
    return null;
  }
}
