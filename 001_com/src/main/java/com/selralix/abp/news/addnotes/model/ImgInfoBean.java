package com.selralix.abp.news.addnotes.model;

/**
 * Where and when a photo was taken, read from its EXIF (com.selralix.util.BitmapUtils.readImgInfo).
 * dateTime is "yyyy-MM-dd HH:mm:ss"; 0/0 means no position.
 */
public class ImgInfoBean {
    private double latitude;
    private double longitude;
    private String dateTime;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }
}
