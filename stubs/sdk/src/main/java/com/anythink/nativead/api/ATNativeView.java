/* Stand-in for the ad mediation SDK's native ad container (com.anythink.nativead.api.ATNativeView, not served): a FrameLayout, the newer name of ATNativeAdView. */
package com.anythink.nativead.api;

import android.content.Context;
import android.util.AttributeSet;

public class ATNativeView extends ATNativeAdView {
  public ATNativeView(Context context) {
    super(context);
  }

  public ATNativeView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
