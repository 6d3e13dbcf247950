/* Stand-in for the ad mediation SDK's base of every network adapter (com.anythink.core.api.bridge.ATBaseAdAdapter, not served): holds the listeners the adapters report to. */
package com.anythink.core.api.bridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATCustomLoadListener;
import com.anythink.core.api.BaseAd;
import java.util.Map;

public abstract class ATBaseAdAdapter extends BaseAd {
  protected ATCustomLoadListener mLoadListener;
  protected ATBiddingListener mBiddingListener;
  protected String mUserId;
  protected String mUserData;

  public abstract void loadCustomNetworkAd(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra);

  public void destory() {}

  public abstract String getNetworkName();

  public abstract String getNetworkPlacementId();

  public abstract String getNetworkSDKVersion();

  public boolean startBiddingRequest(Context context, Map<String, Object> serverExtra,
      Map<String, Object> localExtra, ATBiddingListener biddingListener) {
    return false;
  }

  public boolean isAdReady() {
    return false;
  }

  public int baseOnAdapterBridgeVersion() {
    return 0;
  }

  public String getUserId() {
    return mUserId;
  }

  public Map<Integer, Class<? extends ATBaseAdAdapter>> getFormatAdapterMap() {
    return null;
  }

  public void postOnMainThread(Runnable runnable) {
    new Handler(Looper.getMainLooper()).post(runnable);
  }

  public void notifyATLoadFail(String errorCode, String errorMsg) {
    if (mLoadListener != null) mLoadListener.onAdLoadError(errorCode, errorMsg);
  }
}
