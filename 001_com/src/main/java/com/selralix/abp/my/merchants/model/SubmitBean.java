package com.selralix.abp.my.merchants.model;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.luck.picture.lib.entity.LocalMedia;
import com.selralix.abp.other.game.model.SponsorBrands;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The shop claim / verification form (submittype 1 claim, 2 verify): location is {lng, lat}, locationStr its geohash;
 * the LocalMedia lists hold the pictures picked for upload and stay out of the JSON sent (the bean is
 * its own Gson exclusion strategy; the submit step narrows it further).
 */
public class SubmitBean implements Serializable, ExclusionStrategy {
    private int type;
    private int submittype;
    private int status;
    private long shopno;
    private String name;
    private String logo;
    private List<String> imgs;
    private String mobile;
    private String address;
    private String detailedAddress;
    private String shortAddress;
    private String business;
    private String url;
    private String email;
    private String county;
    private double[] location;
    private String locationStr;
    private ArrayList<ArrayList<String>> shopHours;
    private List<String> idcardImgs;
    private List<String> licenseImgs;
    private List<SponsorBrands> brands;
    private List<String> brand;
    private List<LocalMedia> storesImg;
    private List<LocalMedia> licenseImgsBean;
    private List<LocalMedia> cardImgs;
    private List<LocalMedia> suppleImg;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSubmittype() {
        return submittype;
    }

    public void setSubmittype(int submittype) {
        this.submittype = submittype;
    }

    public void setShopno(long shopno) {
        this.shopno = shopno;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public List<String> getImgs() {
        return imgs;
    }

    public void setImgs(List<String> imgs) {
        this.imgs = imgs;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDetailedAddress() {
        return detailedAddress;
    }

    public void setDetailedAddress(String detailedAddress) {
        this.detailedAddress = detailedAddress;
    }

    public String getShortAddress() {
        return shortAddress;
    }

    public void setShortAddress(String shortAddress) {
        this.shortAddress = shortAddress;
    }

    public String getBusiness() {
        return business;
    }

    public void setBusiness(String business) {
        this.business = business;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getCounty() {
        return county;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public void setLocation(double[] location) {
        this.location = location;
    }

    public String getLocationStr() {
        return locationStr;
    }

    public void setLocationStr(String locationStr) {
        this.locationStr = locationStr;
    }

    public ArrayList<ArrayList<String>> getShopHours() {
        return shopHours;
    }

    public void setShopHours(ArrayList<ArrayList<String>> shopHours) {
        this.shopHours = shopHours;
    }

    public List<String> getIdcardImgs() {
        return idcardImgs;
    }

    public void setIdcardImgs(List<String> idcardImgs) {
        this.idcardImgs = idcardImgs;
    }

    public List<String> getLicenseImgs() {
        return licenseImgs;
    }

    public void setLicenseImgs(List<String> licenseImgs) {
        this.licenseImgs = licenseImgs;
    }

    public List<SponsorBrands> getBrands() {
        return brands;
    }

    public void setBrands(List<SponsorBrands> brands) {
        this.brands = brands;
    }

    public void setBrand(List<String> brand) {
        this.brand = brand;
    }

    public List<LocalMedia> getStoresImg() {
        return storesImg;
    }

    public void setStoresImg(List<LocalMedia> storesImg) {
        this.storesImg = storesImg;
    }

    public List<LocalMedia> getLicenseImgsBean() {
        return licenseImgsBean;
    }

    public void setLicenseImgsBean(List<LocalMedia> licenseImgsBean) {
        this.licenseImgsBean = licenseImgsBean;
    }

    public List<LocalMedia> getCardImgs() {
        return cardImgs;
    }

    public void setCardImgs(List<LocalMedia> cardImgs) {
        this.cardImgs = cardImgs;
    }

    public List<LocalMedia> getSuppleImg() {
        return suppleImg;
    }

    public void setSuppleImg(List<LocalMedia> suppleImg) {
        this.suppleImg = suppleImg;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public boolean shouldSkipField(FieldAttributes f) {
        return f.getDeclaringClass() == SubmitBean.class
                && (f.getName().equals("storesImg") || f.getName().equals("licenseImgsBean")
                || f.getName().equals("cardImgs") || f.getName().equals("suppleImg"));
    }

    @Override
    public boolean shouldSkipClass(Class<?> clazz) {
        return false;
    }
}
