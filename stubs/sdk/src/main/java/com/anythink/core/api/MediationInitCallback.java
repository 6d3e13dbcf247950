/* Stand-in for the ad mediation SDK's network init callback (com.anythink.core.api.MediationInitCallback, not served). */
package com.anythink.core.api;

public interface MediationInitCallback {
  void onSuccess();

  void onFail(String errorMsg);
}
