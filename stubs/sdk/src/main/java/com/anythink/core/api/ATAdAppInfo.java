/* Stand-in for the ad mediation SDK's app-download ad details (com.anythink.core.api.ATAdAppInfo, not served). */
package com.anythink.core.api;

public abstract class ATAdAppInfo {
  public String getAppName() { return ""; }
  public String getAppPackageName() { return ""; }
  public String getAppVersion() { return ""; }
  public String getAppPermissonUrl() { return ""; }
  public String getPublisher() { return ""; }
  public String getAppPrivacyUrl() { return ""; }
  public String getFunctionUrl() { return ""; }
  public long getAppSize() { return 0; }
  public String getDownloadCount() { return ""; }
}
