package com.selralix.abp.other.weather.bean;

import android.content.Context;

import com.selralix.library.algorithm.Geohash;
import com.selralix.preferences.MyPreferences;
import com.selralix.util.mapAndLoc.LocationUtils;
import com.fenvirio.utils.UnitsUtil;

/**
 * A place found by the map's POI search: name, kind, address text and position; distanceStr is
 * the distance from the user's saved location once updateDistance has run.
 */
public class SearchBeanNew {
    private String name;
    private String type;
    private String detail;
    private double latitude;
    private double longitude;
    private String distanceStr;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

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

    public String getDistanceStr() {
        return distanceStr;
    }

    /** Distance from the saved own location in the user's distance unit; "" without a saved location. */
    public void updateDistance(Context context) {
        distanceStr = LocationUtils.getDistanceAndUnitFromGeoStr(UnitsUtil.getUnitsInstance(), context,
                Geohash.encode(latitude, longitude), MyPreferences.getMyLocation());
    }
}
