/* Stand-in for the ad mediation SDK's client-side bid result (com.anythink.core.api.ATBiddingResult, not served). */
package com.anythink.core.api;

public class ATBiddingResult {
  public final boolean isSuccess;
  public final double price;
  public final String token;
  public final String errorMsg;
  public final ATBiddingNotice biddingNotice;
  public final ATAdConst.CURRENCY currency;

  private ATBiddingResult(boolean isSuccess, double price, String token, String errorMsg,
      ATBiddingNotice biddingNotice, ATAdConst.CURRENCY currency) {
    this.isSuccess = isSuccess;
    this.price = price;
    this.token = token;
    this.errorMsg = errorMsg;
    this.biddingNotice = biddingNotice;
    this.currency = currency;
  }

  public static ATBiddingResult success(double price, String token, ATBiddingNotice notice,
      ATAdConst.CURRENCY currency) {
    return new ATBiddingResult(true, price, token, null, notice, currency);
  }

  public static ATBiddingResult success(double price, String token, ATBiddingNotice notice) {
    return success(price, token, notice, ATAdConst.CURRENCY.USD);
  }

  public static ATBiddingResult fail(String errorMsg) {
    return new ATBiddingResult(false, 0, null, errorMsg, null, null);
  }
}
