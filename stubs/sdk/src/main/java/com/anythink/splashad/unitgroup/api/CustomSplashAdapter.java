/* Stand-in for the ad mediation SDK's base of splash network adapters (com.anythink.splashad.unitgroup.api, not served). */
package com.anythink.splashad.unitgroup.api;

import android.app.Activity;
import android.view.ViewGroup;
import com.anythink.core.api.bridge.ATBaseAdAdapter;

public abstract class CustomSplashAdapter extends ATBaseAdAdapter {
  protected CustomSplashEventListener mImpressionListener;
  protected int mDismissType;
  protected int mFetchAdTimeout = 5000;

  public abstract void show(Activity activity, ViewGroup container);
}
