/* Stand-in for the ad mediation SDK's device helper (com.anythink.core.api.ATDeviceUtils, not served): it collects no identifier, so the OAID is empty. */
package com.anythink.core.api;

public final class ATDeviceUtils {
  private ATDeviceUtils() {}

  public static String getOaid() {
    return "";
  }
}
