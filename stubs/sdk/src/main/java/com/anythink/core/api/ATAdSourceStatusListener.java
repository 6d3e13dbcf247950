/* Stand-in for the ad mediation SDK's per-source status listener (com.anythink.core.api.ATAdSourceStatusListener, not served). */
package com.anythink.core.api;

public interface ATAdSourceStatusListener {
  void onAdSourceBiddingAttempt(ATAdInfo adInfo);

  void onAdSourceBiddingFilled(ATAdInfo adInfo);

  void onAdSourceBiddingFail(ATAdInfo adInfo, AdError adError);

  void onAdSourceAttempt(ATAdInfo adInfo);

  void onAdSourceLoadFilled(ATAdInfo adInfo);

  void onAdSourceLoadFail(ATAdInfo adInfo, AdError adError);
}
