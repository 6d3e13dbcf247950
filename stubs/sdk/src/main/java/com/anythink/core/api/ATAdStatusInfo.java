/* Stand-in for the ad mediation SDK's ad status (com.anythink.core.api.ATAdStatusInfo, not served): never ready, as no ad is served. */
package com.anythink.core.api;

public class ATAdStatusInfo {
  public boolean isReady() { return false; }
  public boolean isLoading() { return false; }
  public ATAdInfo getATTopAdInfo() { return null; }
}
