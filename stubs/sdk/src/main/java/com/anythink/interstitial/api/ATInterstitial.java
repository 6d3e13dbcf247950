/*
 * Stand-in for the ad SDK's interstitial (com.anythink.interstitial.api.ATInterstitial, not
 * served): every load answers onInterstitialAdLoadFail and it is never ready.
 */
package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;
import com.anythink.core.api.AdError;
import com.anythink.core.api.NoAd;

public class ATInterstitial {
  private ATInterstitialListener listener;
  private boolean destroyed;

  public ATInterstitial(Context context, String placementId) {}

  public void setAdListener(ATInterstitialListener listener) {
    this.listener = listener;
  }

  public void load() {
    NoAd.post(() -> {
      if (!destroyed && listener != null) listener.onInterstitialAdLoadFail(AdError.NO_AD);
    });
  }

  public boolean isAdReady() {
    return false;
  }

  public void show(Activity activity) {}

  public void destroyAd() {
    destroyed = true;
  }
}
