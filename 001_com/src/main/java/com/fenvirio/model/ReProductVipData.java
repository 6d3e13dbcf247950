/*
 * Bundles a promotion title and a promotion description with a list of ReProductsModel entries.
 * setProducts stores the list reference as passed. Changes made through getProducts, such as
 * toggling an entry's selected flag, therefore show up in this object too.
 */
package com.fenvirio.model;

import java.util.List;

public class ReProductVipData {

    private String promotionTitle;
    private String promotionDec;
    private List<ReProductsModel> products;

    public List<ReProductsModel> getProducts() {
        return products;
    }

    public void setProducts(List<ReProductsModel> products) {
        this.products = products;
    }

    public String getPromotionTitle() {
        return promotionTitle;
    }

    public void setPromotionTitle(String promotionTitle) {
        this.promotionTitle = promotionTitle;
    }

    public String getPromotionDec() {
        return promotionDec;
    }

    public void setPromotionDec(String promotionDec) {
        this.promotionDec = promotionDec;
    }
}
