/* Stand-in for the ad mediation SDK's bidding listener (com.anythink.core.api.ATBiddingListener, not served). */
package com.anythink.core.api;

public interface ATBiddingListener {
  void onC2SBidResult(ATBiddingResult result);

  void onC2SBiddingResultWithCache(ATBiddingResult result, BaseAd baseAd);
}
