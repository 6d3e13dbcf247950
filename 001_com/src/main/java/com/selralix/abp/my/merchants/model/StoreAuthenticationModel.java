/*
 * Serializable bean that groups a long shop number, an int ID-card type and two string lists named
 * for licence and ID-card images. The accessors store and return the list references as given, so
 * a change made through either side is shared. Unset lists stay null and the numbers stay 0.
 */
package com.selralix.abp.my.merchants.model;

import java.io.Serializable;
import java.util.ArrayList;

public class StoreAuthenticationModel implements Serializable{

    private long shopno;
    private ArrayList<String> licenseImgs;
    private int idcardType;
    private ArrayList<String> idcardImgs;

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
