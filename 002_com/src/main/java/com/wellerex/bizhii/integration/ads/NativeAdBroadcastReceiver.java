/*
 * Returns the native-ad action string from getAction; the final field is assigned once when
 * constructed.
 */
package com.wellerex.bizhii.integration.ads;

public final class NativeAdBroadcastReceiver extends AdBroadcastReceiver {
  public final String action;

  public NativeAdBroadcastReceiver() {
    action = "com.wellerex.bizhii.action.SHOW_NATIVE_AD";
  }

  @Override
  public String getAction() {
    return action;
  }
}
