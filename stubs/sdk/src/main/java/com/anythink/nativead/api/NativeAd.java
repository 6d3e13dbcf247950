/*
 * Stand-in for the ad SDK's loaded native ad (com.anythink.nativead.api.NativeAd, not served).
 * ATNative never hands one out, as no ad is served.
 */
package com.anythink.nativead.api;

import android.view.View;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdRevenueListener;

public class NativeAd {
  private final ATNativeMaterial material = new ATNativeMaterial();
  private ATNativeEventListener eventListener;
  private ATNativeDislikeListener dislikeListener;
  private ATAdRevenueListener revenueListener;

  public void setNativeEventListener(ATNativeEventListener listener) {
    eventListener = listener;
  }

  public void setDislikeCallbackListener(ATNativeDislikeListener listener) {
    dislikeListener = listener;
  }

  public void setAdRevenueListener(ATAdRevenueListener listener) {
    revenueListener = listener;
  }

  public boolean isNativeExpress() {
    return false;
  }

  public ATNativeMaterial getAdMaterial() {
    return material;
  }

  public ATAdInfo getAdInfo() {
    return new ATAdInfo();
  }

  public void renderAdContainer(ATNativeAdView view, View selfRenderView) {}

  public void prepare(ATNativeAdView view, ATNativePrepareInfo info) {}

  public void clear(View view) {}

  public void destory() {
    eventListener = null;
    dislikeListener = null;
    revenueListener = null;
  }
}
