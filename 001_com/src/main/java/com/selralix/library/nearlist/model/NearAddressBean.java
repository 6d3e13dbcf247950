package com.selralix.library.nearlist.model;

import java.io.Serializable;

/**
 * A nearby place: its name (title), street address, short address (street without city), city,
 * point, and type (0 is a place to send as a location).
 */
public class NearAddressBean implements Serializable {

    private String title;
    private String address;
    private String cityName;
    private String shortAddress;
    private Location location;
    private int type;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getShortAddress() {
        return shortAddress;
    }

    public void setShortAddress(String shortAddress) {
        this.shortAddress = shortAddress;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    @Override
    public String toString() {
        return "NearAddressBean{title=" + title + ", address=" + address + ", cityName=" + cityName
                + (location == null ? "" : ", lat=" + location.getLat() + ", lng=" + location.getLng()) + "}";
    }
}
