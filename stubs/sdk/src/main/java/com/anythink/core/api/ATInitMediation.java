/* Stand-in for the ad mediation SDK's base of a network's initialiser (com.anythink.core.api.ATInitMediation, not served): reads its settings maps. */
package com.anythink.core.api;

import android.content.Context;
import java.util.Map;

public abstract class ATInitMediation {
  public abstract void initSDK(Context context, Map<String, Object> serverExtra, MediationInitCallback callback);

  public String getNetworkName() {
    return "";
  }

  public String getNetworkVersion() {
    return "";
  }

  public String getNetworkSDKClass() {
    return "";
  }

  public String getAdapterVersion() {
    return "";
  }

  public int getAdapterBridgeVersion() {
    return 0;
  }

  public void initResult(boolean success, String msg) {}

  public static String getStringFromMap(Map<String, Object> map, String key) {
    return getStringFromMap(map, key, "");
  }

  public static String getStringFromMap(Map<String, Object> map, String key, String defaultValue) {
    if (map == null) return defaultValue;
    Object value = map.get(key);
    return value != null ? value.toString() : defaultValue;
  }

  public static int getIntFromMap(Map<String, Object> map, String key) {
    return getIntFromMap(map, key, 0);
  }

  public static int getIntFromMap(Map<String, Object> map, String key, int defaultValue) {
    try {
      return Integer.parseInt(getStringFromMap(map, key, String.valueOf(defaultValue)).trim());
    } catch (NumberFormatException e) {
      return defaultValue;
    }
  }
}
