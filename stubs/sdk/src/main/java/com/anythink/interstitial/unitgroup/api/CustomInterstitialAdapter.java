/* Stand-in for the ad mediation SDK's base of interstitial network adapters (com.anythink.interstitial.unitgroup.api, not served). */
package com.anythink.interstitial.unitgroup.api;

import android.app.Activity;
import android.view.Window;
import com.anythink.core.api.bridge.ATBaseAdAdapter;

public abstract class CustomInterstitialAdapter extends ATBaseAdAdapter {
  protected CustomInterstitialEventListener mImpressListener;

  public abstract void show(Activity activity);

  protected boolean isSupportAdCarousel() {
    return false;
  }

  /** Closes the showing ad: "" when closed, else an error text. A network adapter that can close its ad overrides it. */
  public String closeAd() {
    return "closeAd not supported";
  }

  public Window getMixInterstitialShowingWindow() {
    return null;
  }
}
