/*
 * Wraps a string and a list of MonthTidesData records behind getters and setters and implements
 * Android's Parcelable interface.
 */
package com.selralix.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class MothTidesBean implements Parcelable {
  private String data;

  List<MonthTidesData> monthTidesData;

  public String getData() {
    return data;
  }

  public void setData(String data) {
    this.data = data;
  }

  public List<MonthTidesData> getMonthTidesData() {
    return monthTidesData;
  }

  public void setMonthTidesData(List<MonthTidesData> monthTidesData) {
    this.monthTidesData = monthTidesData;
  }
  /**
   * Returns 0, declaring that the parcel holds no file descriptors or other special objects.
   */
  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
  }

}
