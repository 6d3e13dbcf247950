package com.selralix.abp.my.merchants.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A shop as the shop detail request returns it under "data": location is its geohash, status a number.
 */
public class StoreModel implements Serializable {
    private long shopno;
    private String name;
    private int type;
    private String logo;
    private ArrayList<String> imgs;
    private String business;
    private String address;
    private String location;
    private String hasc;
    private String country;
    private String province;
    private String city;
    private String mobilePrefix;
    private String mobile;
    private String phone;
    private String email;
    private String url;
    private String contact;
    private ArrayList<ArrayList<String>> shopHours;
    private int status;
    private int idcardType;
    private ArrayList<String> idcardImgs;
    private ArrayList<String> licenseImgs;

    public long getShopno() {
        return shopno;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public String getLogo() {
        return logo;
    }

    public ArrayList<String> getImgs() {
        return imgs;
    }

    public String getBusiness() {
        return business;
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

    public String getCountry() {
        return country;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getMobilePrefix() {
        return mobilePrefix;
    }

    public String getMobile() {
        return mobile;
    }

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }

    public String getUrl() {
        return url;
    }

    public String getContact() {
        return contact;
    }

    public ArrayList<ArrayList<String>> getShopHours() {
        return shopHours;
    }

    public int getStatus() {
        return status;
    }

    public int getIdcardType() {
        return idcardType;
    }

    public ArrayList<String> getIdcardImgs() {
        return idcardImgs;
    }

    public ArrayList<String> getLicenseImgs() {
        return licenseImgs;
    }
}
