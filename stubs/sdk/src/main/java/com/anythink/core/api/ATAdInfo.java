/*
 * Stand-in for the ad SDK's per-impression info (com.anythink.core.api.ATAdInfo, not served).
 * Never handed out by the stand-ins, which serve no ads.
 */
package com.anythink.core.api;

public class ATAdInfo {
  public String getNetworkName() {
    return "";
  }

  @Override
  public String toString() {
    return "ATAdInfo{}";
  }
}
