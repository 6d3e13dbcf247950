package com.selralix.abp.other.game.model;

import java.io.Serializable;

/**
 * A brand shown as a sponsor (of a prize draw) or as one a shop carries: its id, name (a
 * multi-language name text) and logos.
 */
public class SponsorBrands implements Serializable {
    private String brandId;
    private String brandName;
    private String brandLogo;
    private String logo;

    public String getBrandId() {
        return brandId;
    }

    public String getBrandName() {
        return brandName;
    }

    public String getBrandLogo() {
        return brandLogo;
    }

    public String getLogo() {
        return logo;
    }
}
