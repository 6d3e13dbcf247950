package com.selralix.abp.find.merchant.model;

import com.amap.api.maps.model.Marker;

import java.io.Serializable;
import java.util.List;

/**
 * One shop of the merchant lists and the map: who runs it, where it is (location is a geohash),
 * its rating, coupons, running activities and trips on sale. distance and marker are set on the
 * device (distance from the user, the map marker drawn for it) and are not sent.
 */
public class OtherShop implements Serializable {

    private long shopno;
    private long userno;
    private int type;
    private String name;
    private String logo;
    private String img;
    private String address;
    private String location;
    private String hasc;
    private String score;
    private int activityCount;
    private int sailingsCount;
    private List<CouponBean> coupon;
    private transient double distance;
    private transient Marker marker;

    public long getShopno() {
        return shopno;
    }

    public long getUserno() {
        return userno;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public String getImg() {
        return img;
    }

    public String getAddress() {
        return address;
    }

    public String getLocation() {
        return location;
    }

    public String getHasc() {
        return hasc;
    }

    public String getScore() {
        return score;
    }

    public int getActivityCount() {
        return activityCount;
    }

    public int getSailingsCount() {
        return sailingsCount;
    }

    public List<CouponBean> getCoupon() {
        return coupon;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public Marker getMarker() {
        return marker;
    }

    /** Takes the marker as the map fragment hands it on (an AMap Marker). */
    public void setMarker(Object marker) {
        this.marker = (Marker) marker;
    }

    public static class CouponBean implements Serializable {
        private String name;

        public String getName() {
            return name;
        }
    }
}
