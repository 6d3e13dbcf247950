/* Stand-in for the ad SDK's native ad container (com.anythink.nativead.api, not served): a FrameLayout. */
package com.anythink.nativead.api;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ATNativeAdView extends FrameLayout {
  public ATNativeAdView(Context context) {
    super(context);
  }

  public ATNativeAdView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
