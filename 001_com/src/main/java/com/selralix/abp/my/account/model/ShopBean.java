package com.selralix.abp.my.account.model;

/**
 * A shop the user can act as, with whether it is the selected one.
 */
public class ShopBean {
    private String name;
    private String logo;
    private boolean sel;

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

    public boolean isSel() {
        return sel;
    }

    public void setSel(boolean sel) {
        this.sel = sel;
    }
}
