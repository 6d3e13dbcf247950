/* Stand-in for the ad mediation SDK's revenue listener (com.anythink.core.api.ATAdRevenueListener, not served). */
package com.anythink.core.api;

public interface ATAdRevenueListener {
  void onAdRevenuePaid(ATAdInfo adInfo);
}
