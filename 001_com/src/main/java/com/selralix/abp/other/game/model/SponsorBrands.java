package com.selralix.abp.other.game.model;

import java.io.Serializable;

/**
 * A brand sponsoring a prize or a shop: its id, name and logo (logo and brandLogo both come from the back end).
 */
public class SponsorBrands implements Serializable {

    private String brandId;
    private String brandName;
    private String brandLogo;
    private String logo;

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getBrandLogo() {
        return brandLogo;
    }

    public void setBrandLogo(String brandLogo) {
        this.brandLogo = brandLogo;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }
}
