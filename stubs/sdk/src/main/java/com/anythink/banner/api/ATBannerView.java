/*
 * Stand-in for the ad SDK's banner view (com.anythink.banner.api.ATBannerView, not served): an
 * empty FrameLayout whose every load answers onBannerFailed.
 */
package com.anythink.banner.api;

import android.content.Context;
import android.widget.FrameLayout;
import com.anythink.core.api.AdError;
import com.anythink.core.api.NoAd;

public class ATBannerView extends FrameLayout {
  private String placementId;
  private ATBannerListener listener;

  public ATBannerView(Context context) {
    super(context);
  }

  public void setPlacementId(String placementId) {
    this.placementId = placementId;
  }

  public void setBannerAdListener(ATBannerListener listener) {
    this.listener = listener;
  }

  public void loadAd() {
    NoAd.post(() -> {
      if (listener != null) listener.onBannerFailed(AdError.NO_AD);
    });
  }

  public void destroy() {
    listener = null;
  }
}
