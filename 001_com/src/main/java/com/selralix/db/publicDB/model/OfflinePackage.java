/*
 * Plain mutable holder for one offline package entry: name, an int type, hasc, geohash, cnName, a
 * longitude and latitude pair, a tidalId and an untyped tidalInfo object. Both constructors leave
 * tidalInfo null, so it is filled only through setTidalInfo.
 */
package com.selralix.db.publicDB.model;

public class OfflinePackage {

    private String name;
    private int type;
    private String hasc;
    private String geohash;
    private String cnName;
    private double longitude;
    private double latitude;
    private long tidalId;

    /**
     * Typed as Object, so readers must cast it to whatever was stored. toString prints it through
     * string concatenation, which shows "null" when it is unset.
     */
    private Object tidalInfo;


    public Object getTidalInfo() {
        return tidalInfo;
    }

    public void setTidalInfo(Object tidalInfo) {
        this.tidalInfo = tidalInfo;
    }

    /**
     * Sets every field except tidalInfo. Coordinates are stored as given, with no range check.
     */
    public OfflinePackage(String name, int type, String hasc, String geohash, String cnName, double longitude, double latitude, long tidalId) {
        this.name = name;
        this.type = type;
        this.hasc = hasc;
        this.geohash = geohash;
        this.cnName = cnName;
        this.longitude = longitude;
        this.latitude = latitude;
        this.tidalId = tidalId;
    }

    /**
     * Leaves the numbers at 0 and the strings at null, so an unset tidalId reads as 0.
     */
    public OfflinePackage() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getHasc() {
        return hasc;
    }

    public void setHasc(String hasc) {
        this.hasc = hasc;
    }

    public String getGeohash() {
        return geohash;
    }

    public void setGeohash(String geohash) {
        this.geohash = geohash;
    }

    public String getCnName() {
        return cnName;
    }

    public void setCnName(String cnName) {
        this.cnName = cnName;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public long getTidalId() {
        return tidalId;
    }

    public void setTidalId(long tidalId) {
        this.tidalId = tidalId;
    }

    /**
     * Includes all nine fields, tidalInfo last.
     */
    @Override
    public String toString() {
        return "OfflinePackage{" +
                "name='" + name + '\'' +
                ", type=" + type +
                ", hasc='" + hasc + '\'' +
                ", geohash='" + geohash + '\'' +
                ", cnName='" + cnName + '\'' +
                ", longitude=" + longitude +
                ", latitude=" + latitude +
                ", tidalId=" + tidalId +
                ", tidalInfo=" + tidalInfo +
                '}';
    }
}
