/*
 * Stand-in for the ad SDK's native loader (com.anythink.nativead.api.ATNative, not served): every
 * request answers onNativeAdLoadFail and getNativeAd returns null.
 */
package com.anythink.nativead.api;

import android.content.Context;
import com.anythink.core.api.AdError;
import com.anythink.core.api.NoAd;

public class ATNative {
  private ATNativeNetworkListener listener;
  private boolean destroyed;

  public ATNative(Context context, String placementId, ATNativeNetworkListener listener) {
    this.listener = listener;
  }

  public void setAdListener(ATNativeNetworkListener listener) {
    this.listener = listener;
  }

  public void makeAdRequest() {
    NoAd.post(() -> {
      if (!destroyed && listener != null) listener.onNativeAdLoadFail(AdError.NO_AD);
    });
  }

  public NativeAd getNativeAd() {
    return null;
  }

  public void destroyAd() {
    destroyed = true;
  }
}
