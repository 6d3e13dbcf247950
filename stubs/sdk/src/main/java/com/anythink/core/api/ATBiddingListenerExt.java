/* Stand-in for the ad mediation SDK's bidding listener with ad data (com.anythink.core.api.ATBiddingListenerExt, not served). */
package com.anythink.core.api;

public interface ATBiddingListenerExt extends ATBiddingListener {
  void onC2SBiddingResultWithData(ATBiddingResult result, BaseAd... ads);
}
