/* Stand-in for the ad mediation SDK's splash adapter events (com.anythink.splashad.unitgroup.api, not served). */
package com.anythink.splashad.unitgroup.api;

import com.anythink.core.api.AdError;

public interface CustomSplashEventListener {
  void onSplashAdShow();

  void onSplashAdClicked();

  void onSplashAdDismiss();

  void onSplashAdShowFail(AdError error);
}
