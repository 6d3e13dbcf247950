/* Stand-in for the ad mediation SDK's base of banner network adapters (com.anythink.banner.unitgroup.api, not served). */
package com.anythink.banner.unitgroup.api;

import android.view.View;
import com.anythink.core.api.bridge.ATBaseAdAdapter;

public abstract class CustomBannerAdapter extends ATBaseAdAdapter {
  protected CustomBannerEventListener mImpressionEventListener;

  public abstract View getBannerView();
}
