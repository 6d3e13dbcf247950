/* Stand-in for the ad mediation SDK's base of a loaded ad (com.anythink.core.api.BaseAd, not served). */
package com.anythink.core.api;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseAd {
  public Map<String, Object> getNetworkInfoMap() {
    return new HashMap<>();
  }

  public String getDetail() {
    return "";
  }
}
