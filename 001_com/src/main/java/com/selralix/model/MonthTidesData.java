/*
 * Groups one date string with that day's sun and moon times, the tide result and an integer age
 * value; it computes nothing, and each getter returns the same object that was set.
 */
package com.selralix.model;

import com.selralix.arithmetic.SunMoonTime;
import com.selralix.arithmetic.Tides;

public class MonthTidesData {

  private String date;
  private SunMoonTime sunMoonTime;
  private Tides.TideResult result;
  private  int nowAge;

  public String getDate() {
    return date;
  }

  public void setDate(String date) {
    this.date = date;
  }

  public SunMoonTime getSunMoonTime() {
    return sunMoonTime;
  }

  public void setSunMoonTime(SunMoonTime sunMoonTime) {
    this.sunMoonTime = sunMoonTime;
  }

  public Tides.TideResult getResult() {
    return result;
  }

  public void setResult(Tides.TideResult result) {
    this.result = result;
  }

  public int getNowAge() {
    return nowAge;
  }

  public void setNowAge(int nowAge) {
    this.nowAge = nowAge;
  }
}
