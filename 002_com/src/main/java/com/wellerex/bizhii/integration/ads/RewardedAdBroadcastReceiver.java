/*
 * Overrides getAction of AdBroadcastReceiver to return the rewarded-ad action string fixed at
 * construction.
 */
package com.wellerex.bizhii.integration.ads;

public final class RewardedAdBroadcastReceiver extends AdBroadcastReceiver {
  public final String action;

  public RewardedAdBroadcastReceiver() {
    action = "com.wellerex.bizhii.action.SHOW_REWARDED_AD";
  }

  @Override
  public String getAction() {
    return action;
  }
}
