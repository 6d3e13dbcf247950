/*
 * Stand-in for the ad SDK's global switches (com.anythink.core.api.ATSDKGlobalSetting, not
 * served): records them and changes nothing else.
 */
package com.anythink.core.api;

import android.content.Context;
import java.util.List;

public final class ATSDKGlobalSetting {
  public enum SHAKE_TYPE { FORBID_ALL }

  private ATSDKGlobalSetting() {}

  public static void setDenyApi_getRunningAppProcesses(boolean deny) {}

  public static void setEnableGetDeviceInfoInBg(boolean enable) {}

  public static void needTraminiInfo(Context context, boolean need) {}

  public static void setShakeControl(SHAKE_TYPE type, List<String> placementIds) {}
}
