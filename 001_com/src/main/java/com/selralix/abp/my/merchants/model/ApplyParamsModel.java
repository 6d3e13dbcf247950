package com.selralix.abp.my.merchants.model;

import java.io.Serializable;
import java.util.List;

/**
 * The merchant application form: type 4 sends its documents as boat_info or site_info instead of license_imgs.
 */
public class ApplyParamsModel implements Serializable {
    private int type;
    private int idcard_type;
    private List<String> idcard_imgs;
    private List<String> license_imgs;
    private List<String> supple_imgs;
    private boatSiteinfo boat_info;
    private boatSiteinfo site_info;
    private String location;
    private String hasc;
    private String full_name;
    private String website;
    private String address;
    private String contact;
    private String mobilePrefix;
    private String mobile;
    private String email;
    private String phonePrefix;
    private String areacode;
    private String phone;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getIdcard_type() {
        return idcard_type;
    }

    public void setIdcard_type(int idcard_type) {
        this.idcard_type = idcard_type;
    }

    public void setIdcard_imgs(List<String> idcard_imgs) {
        this.idcard_imgs = idcard_imgs;
    }

    public void setLicense_imgs(List<String> license_imgs) {
        this.license_imgs = license_imgs;
    }

    public void setSupple_imgs(List<String> supple_imgs) {
        this.supple_imgs = supple_imgs;
    }

    public void setBoat_info(boatSiteinfo boat_info) {
        this.boat_info = boat_info;
    }

    public void setSite_info(boatSiteinfo site_info) {
        this.site_info = site_info;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getHasc() {
        return hasc;
    }

    public void setHasc(String hasc) {
        this.hasc = hasc;
    }

    public String getFull_name() {
        return full_name;
    }

    public void setFull_name(String full_name) {
        this.full_name = full_name;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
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

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPhonePrefix(String phonePrefix) {
        this.phonePrefix = phonePrefix;
    }

    public void setAreacode(String areacode) {
        this.areacode = areacode;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public static class boatSiteinfo implements Serializable {
        private List<String> documents;

        public void setDocuments(List<String> documents) {
            this.documents = documents;
        }
    }
}
