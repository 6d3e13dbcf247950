package com.selralix.abp.my.merchants.model;

import com.selralix.library.algorithm.Geohash;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * The shop form sent to shop/apply (create and edit): location is {longitude, latitude}, mobile carries
 * its prefix digits, status "1" is verified and "2" under review.
 */
public class ApplyShopModel implements Serializable {
    private long shopno;
    private String name;
    private int type;
    private String logo;
    private ArrayList<String> imgs;
    private String business;
    private String address;
    private double[] location;
    private String geohash;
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
    private String status;
    private int idcardType;
    private ArrayList<String> idcardImgs;
    private ArrayList<String> licenseImgs;

    public long getShopno() {
        return shopno;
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

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public ArrayList<String> getImgs() {
        return imgs;
    }

    public void setImgs(ArrayList<String> imgs) {
        this.imgs = imgs;
    }

    public String getBusiness() {
        return business;
    }

    public void setBusiness(String business) {
        this.business = business;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double[] getLocation() {
        return location;
    }

    public void setLocation(double[] location) {
        this.location = location;
    }

    public void setGeohash(String geohash) {
        this.geohash = geohash;
    }

    public String getHasc() {
        return hasc;
    }

    public void setHasc(String hasc) {
        this.hasc = hasc;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getMobilePrefix() {
        return mobilePrefix;
    }

    public void setMobilePrefix(String mobilePrefix) {
        this.mobilePrefix = mobilePrefix;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public ArrayList<ArrayList<String>> getShopHours() {
        return shopHours;
    }

    public void setShopHours(ArrayList<ArrayList<String>> shopHours) {
        this.shopHours = shopHours;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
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

    /**
     * Fills this form model from a shop loaded from the server, so an existing shop can be edited in
     * the same form that creates one: its geohash is kept and decoded into {lng, lat}.
     */
    public void toApplyShopModel(StoreModel store) {
        shopno = store.getShopno();
        name = store.getName();
        type = store.getType();
        logo = store.getLogo();
        imgs = store.getImgs();
        business = store.getBusiness();
        address = store.getAddress();
        geohash = store.getLocation();
        location = null;
        if (geohash != null && !geohash.isEmpty()) {
            double[] latLng = Geohash.decode(geohash);
            location = new double[]{latLng[1], latLng[0]};
        }
        hasc = store.getHasc();
        country = store.getCountry();
        province = store.getProvince();
        city = store.getCity();
        mobilePrefix = store.getMobilePrefix();
        mobile = store.getMobile();
        phone = store.getPhone();
        email = store.getEmail();
        url = store.getUrl();
        contact = store.getContact();
        shopHours = store.getShopHours();
        status = String.valueOf(store.getStatus());
        idcardType = store.getIdcardType();
        idcardImgs = store.getIdcardImgs();
        licenseImgs = store.getLicenseImgs();
    }
}
