/*
 * Reports the interstitial-ad action string, set once in the constructor, through the getAction
 * override of AdBroadcastReceiver.
 */
package com.wellerex.bizhii.integration.ads;

public final class InterstitialAdBroadcastReceiver extends AdBroadcastReceiver {
  public final String action;

  public InterstitialAdBroadcastReceiver() {
    action = "com.wellerex.bizhii.action.SHOW_INTERSTITIAL_AD";
  }

  @Override
  public String getAction() {
    return action;
  }
}
