/*
 * Stand-in for the ad SDK's rewarded video (com.anythink.rewardvideo.api.ATRewardVideoAd, not
 * served): every load answers onRewardedVideoAdFailed, it is never ready, so no reward is granted.
 */
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;
import com.anythink.core.api.AdError;
import com.anythink.core.api.NoAd;

public class ATRewardVideoAd {
  private ATRewardVideoListener listener;
  private boolean destroyed;

  public ATRewardVideoAd(Context context, String placementId) {}

  public void setAdListener(ATRewardVideoListener listener) {
    this.listener = listener;
  }

  public void load() {
    NoAd.post(() -> {
      if (!destroyed && listener != null) listener.onRewardedVideoAdFailed(AdError.NO_AD);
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
