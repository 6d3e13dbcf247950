/*
 * Supplies the banner-ad action string to AdBroadcastReceiver through getAction; the final field
 * is set in the constructor.
 */
package com.wellerex.bizhii.integration.ads;

public final class BannerAdBroadcastReceiver extends AdBroadcastReceiver {
  public final String action;

  public BannerAdBroadcastReceiver() {
    action = "com.wellerex.bizhii.action.SHOW_BANNER_AD";
  }

  @Override
  public String getAction() {
    return action;
  }
}
