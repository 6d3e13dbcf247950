/*
 * Holds a fishing-place list reply: an integer code and a list of DataBean rows. FieldListFragment
 * casts the store's object to this type and passes getData, which may be null, straight into its
 * adapter, and its sort keys "enterUsersCount", "area", "fishSpeciesCount" and "catchRecordCount"
 * share their names with fields of the same name here. Every member is a plain getter or setter
 * over its own field, apart from toString and a second setter for imageUrl.
 */
package com.selralix.abp.find.fishfield.model;

import java.io.Serializable;
import java.util.List;

public  class FishListModel {

  private int code;
  private List<DataBean> data;

  public int getCode() {
    return code;
  }

  public void setCode(int code) {
    this.code = code;
  }

  public List<DataBean> getData() {
    return data;
  }

  public void setData(List<DataBean> data) {
    this.data = data;
  }

  /**
   * One fishing place per row; Serializable, unlike the outer class, so a row can be put into a
   * Bundle or Intent on its own.
   */
  public static class DataBean implements Serializable {

    private long id;
    private String name;
    private String hasc;
    private String type;
    private double area;
    private String enname;
    private int unlocked;
    /**
     * A boolean here, while FieldListFragment's filter sends "waters" to the server as the number
     * 1 or 0.
     */
    private boolean waters;
    private String latlng;
    /**
     * Kept as an array of strings; toString leaves it out.
     */
    private String[] geom;
    private String language;
    private String remarkname;
    /**
     * Held as text, so any number formatting is already done before it reaches this object.
     */
    private String distance;
    private int fishSpeciesCount;
    private int catchRecordCount;
    /**
     * imageUrl and imgurl are separate fields with separate accessors; setting one does not change
     * the other.
     */
    private String imageUrl;
    private String imgurl;
    private int isIn;
    private long lastSignInTime;
    //在钓
    private int enterUsersCount;
    private int isEnter;

    /**
     * Separate from latlng, with its own accessors; toString shows neither this nor geom.
     */
    private String latlng1;

    public String getLatlng1() {
      return latlng1;
    }

    public void setLatlng1(String latlng1) {
      this.latlng1 = latlng1;
    }

    public String[] getGeom() {
      return geom;
    }

    public void setGeom(String[] geom) {
      this.geom = geom;
    }

    public int getEnterUsersCount() {
      return enterUsersCount;
    }

    public void setEnterUsersCount(int enterUsersCount) {
      this.enterUsersCount = enterUsersCount;
    }
    public int getIsEnter() {
      return isEnter;
    }

    public void setIsEnter(int isEnter) {
      this.isEnter = isEnter;
    }

    /**
     * Writes the same field as setImageUrll below, so either setter can be used for imageUrl.
     */
    public void setImageUrl(String imageUrl) {
      this.imageUrl = imageUrl;
    }

    public String getImgurl() {
      return imgurl;
    }

    public void setImgurl(String imgurl) {
      this.imgurl = imgurl;
    }

    public long getId() {
      return id;
    }

    public void setId(long id) {
      this.id = id;
    }

    public String getName() {
      return name;
    }

    public void setName(String name) {
      this.name = name;
    }

    public String getHasc() {
      return hasc;
    }

    public void setHasc(String hasc) {
      this.hasc = hasc;
    }

    public String getType() {
      return type;
    }

    public void setType(String type) {
      this.type = type;
    }

    public double getArea() {
      return area;
    }

    public void setArea(double area) {
      this.area = area;
    }

    public String getEnname() {
      return enname;
    }

    public void setEnname(String enname) {
      this.enname = enname;
    }

    public int getUnlocked() {
      return unlocked;
    }

    public void setUnlocked(int unlocked) {
      this.unlocked = unlocked;
    }

    public boolean isWaters() {
      return waters;
    }

    public void setWaters(boolean waters) {
      this.waters = waters;
    }

    public String getLatlng() {
      return latlng;
    }

    public void setLatlng(String latlng) {
      this.latlng = latlng;
    }

    public String getLanguage() {
      return language;
    }

    public void setLanguage(String language) {
      this.language = language;
    }

    public String getRemarkname() {
      return remarkname;
    }

    public void setRemarkname(String remarkname) {
      this.remarkname = remarkname;
    }

    public String getDistance() {
      return distance;
    }

    public void setDistance(String distance) {
      this.distance = distance;
    }

    public int getFishSpeciesCount() {
      return fishSpeciesCount;
    }

    public void setFishSpeciesCount(int fishSpeciesCount) {
      this.fishSpeciesCount = fishSpeciesCount;
    }

    public int getCatchRecordCount() {
      return catchRecordCount;
    }

    public void setCatchRecordCount(int catchRecordCount) {
      this.catchRecordCount = catchRecordCount;
    }

    public String getImageUrl() {
      return imageUrl;
    }

    /**
     * Second setter for imageUrl, same effect as setImageUrl.
     */
    public void setImageUrll(String imageUrl) {
      this.imageUrl = imageUrl;
    }

    public int getIsIn() {
      return isIn;
    }

    public void setIsIn(int isIn) {
      this.isIn = isIn;
    }

    public long getLastSignInTime() {
      return lastSignInTime;
    }

    public void setLastSignInTime(long lastSignInTime) {
      this.lastSignInTime = lastSignInTime;
    }

    /**
     * Covers the fields from id to lastSignInTime except geom, imgurl, enterUsersCount, isEnter
     * and latlng1.
     */
    @Override
    public String toString() {
      return "DataBean{" +
              "id=" + id +
              ", name='" + name + '\'' +
              ", hasc='" + hasc + '\'' +
              ", type='" + type + '\'' +
              ", area=" + area +
              ", enname='" + enname + '\'' +
              ", unlocked=" + unlocked +
              ", waters=" + waters +
              ", latlng='" + latlng + '\'' +
              ", language='" + language + '\'' +
              ", remarkname='" + remarkname + '\'' +
              ", distance='" + distance + '\'' +
              ", fishSpeciesCount=" + fishSpeciesCount +
              ", catchRecordCount=" + catchRecordCount +
              ", imageUrl='" + imageUrl + '\'' +
              ", isIn=" + isIn +
              ", lastSignInTime=" + lastSignInTime +
              '}';
    }
  }
}
