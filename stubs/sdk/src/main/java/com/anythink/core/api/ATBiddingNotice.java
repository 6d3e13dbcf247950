/* Stand-in for the ad mediation SDK's bid result notice (com.anythink.core.api.ATBiddingNotice, not served). */
package com.anythink.core.api;

import java.util.Map;

public interface ATBiddingNotice {
  void notifyBidWin(double winPrice, double loseBidPrice, Map<String, Object> extras);

  void notifyBidLoss(String lossCode, double winPrice, Map<String, Object> extras);

  void notifyBidDisplay(boolean win, double winPrice);

  ATAdConst.CURRENCY getNoticePriceCurrency();
}
