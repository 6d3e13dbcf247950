/*
 * Stand-in for the ad mediation SDK's entry point (com.anythink.core.api.ATSDK, not served):
 * keeps the settings it is given and starts nothing; every ad it would serve answers "no ad".
 */
package com.anythink.core.api;

import android.content.Context;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ATSDK {
  private static int personalizedAdStatus;
  private static final List<String> deniedDeviceInfo = new ArrayList<>();
  private static boolean initialized;
  private static boolean networkLogDebug;
  private static final Map<String, Object> customMap = new HashMap<>();

  private ATSDK() {}

  public static void init(Context context, String appId, String appKey) {
    initialized = true;
  }

  public static void start() {}

  public static boolean isInitialized() {
    return initialized;
  }

  public static void setPersonalizedAdStatus(int status) {
    personalizedAdStatus = status;
  }

  public static int getPersionalizedAdStatus() {
    return personalizedAdStatus;
  }

  public static void deniedUploadDeviceInfo(String... keys) {
    deniedDeviceInfo.addAll(Arrays.asList(keys));
  }

  public static String getSDKVersionName() {
    return "stand-in";
  }

  public static void setNetworkLogDebug(boolean debug) {
    networkLogDebug = debug;
  }

  public static boolean isNetworkLogDebug() {
    return networkLogDebug;
  }

  public static void integrationChecking(Context context) {}

  public static void initCustomMap(Map<String, Object> map) {
    customMap.clear();
    if (map != null) customMap.putAll(map);
  }
}
