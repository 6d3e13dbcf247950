/* Stand-in for the ad mediation SDK's banner adapter events (com.anythink.banner.unitgroup.api, not served). */
package com.anythink.banner.unitgroup.api;

public interface CustomBannerEventListener {
  void onBannerAdClicked();

  void onBannerAdShow();

  void onBannerAdClose();
}
