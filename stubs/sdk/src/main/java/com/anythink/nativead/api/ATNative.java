/*
 * Stand-in for the ad SDK's native loader (com.anythink.nativead.api.ATNative, not served): every
 * request answers onNativeAdLoadFail and getNativeAd returns null.
 */
package com.anythink.nativead.api;

import android.content.Context;
import com.anythink.core.api.ATAdMultipleLoadedListener;
import com.anythink.core.api.ATAdSourceStatusListener;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.AdError;
import com.anythink.core.api.NoAd;
import java.util.HashMap;
import java.util.Map;

public class ATNative {
  private ATNativeNetworkListener listener;
  private ATAdSourceStatusListener sourceStatusListener;
  private ATAdMultipleLoadedListener multipleLoadedListener;
  private Map<String, Object> localExtra = new HashMap<>();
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

  public void setAdSourceStatusListener(ATAdSourceStatusListener listener) {
    sourceStatusListener = listener;
  }

  public void setAdMultipleLoadedListener(ATAdMultipleLoadedListener listener) {
    multipleLoadedListener = listener;
  }

  public void setLocalExtra(Map<String, Object> extra) {
    localExtra = extra;
  }

  public ATAdStatusInfo checkAdStatus() {
    return new ATAdStatusInfo();
  }

  public NativeAd getNativeAd() {
    return null;
  }

  public void destroyAd() {
    destroyed = true;
  }
}
