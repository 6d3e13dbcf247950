/* Stand-in for the ad mediation SDK's error factory (com.anythink.core.api.ErrorCode, not served). */
package com.anythink.core.api;

public final class ErrorCode {
  private ErrorCode() {}

  public static AdError getErrorCode(String code, String platformCode, String platformMsg) {
    return new AdError(code, platformMsg) {
      @Override
      public String getPlatformCode() {
        return platformCode;
      }

      @Override
      public String getPlatformMSG() {
        return platformMsg;
      }
    };
  }
}
