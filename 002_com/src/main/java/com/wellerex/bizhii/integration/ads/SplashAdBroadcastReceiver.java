/*
 * Gives AdBroadcastReceiver the splash-ad action string via getAction; the field is final and set
 * in the constructor.
 */
package com.wellerex.bizhii.integration.ads;

public final class SplashAdBroadcastReceiver extends AdBroadcastReceiver {
  public final String action;

  public SplashAdBroadcastReceiver() {
    action = "com.wellerex.bizhii.action.SHOW_SPLASH_AD";
  }

  @Override
  public String getAction() {
    return action;
  }
}
