/*
 * Stand-in for the ad SDK's error object (com.anythink.core.api.AdError, not served); the
 * stand-ins report every load with NO_AD.
 */
package com.anythink.core.api;

public class AdError {
  public static final AdError NO_AD = new AdError("no_fill", "No ad is served (stand-in)");

  private final String code;
  private final String desc;

  public AdError(String code, String desc) {
    this.code = code;
    this.desc = desc;
  }

  public String getCode() {
    return code;
  }

  public String getDesc() {
    return desc;
  }

  public String getPlatformCode() {
    return "";
  }

  public String getPlatformMSG() {
    return "";
  }

  public String getFullErrorInfo() {
    return "code:[" + code + "] desc:[" + desc + "]";
  }

  @Override
  public String toString() {
    return getFullErrorInfo();
  }
}
