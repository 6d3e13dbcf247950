/*
 * Serializable holder for a shop's authentication data: the shop number, an ID card type code and
 * the image lists for licenses and ID cards. The setters store the passed lists and the getters
 * return those same objects, so changes made through either reference show through.
 */
package com.selralix.abp.my.applyMer.model;

import java.io.Serializable;
import java.util.ArrayList;

public class StoreAuthenticationModel implements Serializable{
    private int idcardType;
    private ArrayList<String> licenseImgs;
    private ArrayList<String> idcardImgs;
    private long shopno;

    public long getShopno() {
        return shopno;
    }

    public void setShopno(long shopno) {
        this.shopno = shopno;
    }

    public ArrayList<String> getLicenseImgs() {
        return licenseImgs;
    }

    public void setLicenseImgs(ArrayList<String> licenseImgs) {
        this.licenseImgs = licenseImgs;
    }

    public int getIdcardType() {
        return idcardType;
    }

    public void setIdcardType(int idcardType) {
        this.idcardType = idcardType;
    }

    public ArrayList<String> getIdcardImgs() {
        return idcardImgs;
    }

    public void setIdcardImgs(ArrayList<String> idcardImgs) {
        this.idcardImgs = idcardImgs;
    }
}
