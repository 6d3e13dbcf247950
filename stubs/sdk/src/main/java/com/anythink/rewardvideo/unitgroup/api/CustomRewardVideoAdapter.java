/* Stand-in for the ad mediation SDK's base of rewarded network adapters (com.anythink.rewardvideo.unitgroup.api, not served). */
package com.anythink.rewardvideo.unitgroup.api;

import android.app.Activity;
import com.anythink.core.api.bridge.ATBaseAdAdapter;

public abstract class CustomRewardVideoAdapter extends ATBaseAdAdapter {
  protected CustomRewardedVideoEventListener mImpressionListener;

  public abstract void show(Activity activity);
}
