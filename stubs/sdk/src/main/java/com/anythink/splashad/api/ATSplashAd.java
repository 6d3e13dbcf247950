/*
 * Stand-in for the ad SDK's splash ad (com.anythink.splashad.api.ATSplashAd, not served): every
 * load answers onNoAdError, it is never ready and show does nothing.
 */
package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import com.anythink.core.api.AdError;
import com.anythink.core.api.NoAd;

public class ATSplashAd {
  private final ATSplashAdListener listener;
  private boolean destroyed;

  public ATSplashAd(Context context, String placementId, ATSplashAdListener listener, int timeoutMs) {
    this.listener = listener;
  }

  public ATSplashAd(Context context, String placementId, ATSplashAdListener listener) {
    this(context, placementId, listener, 5000);
  }

  public void loadAd() {
    NoAd.post(() -> {
      if (!destroyed && listener != null) listener.onNoAdError(AdError.NO_AD);
    });
  }

  public boolean isAdReady() {
    return false;
  }

  public void show(Activity activity, ViewGroup container) {}

  public void destroyAd() {
    destroyed = true;
  }
}
