/*
 * Describes one item with two prices, cny as an int and usd as a double, plus type, proid and
 * counts, and five text fields. proid is an int here, while ReProIdReq and ReProductsModel hold it
 * as a long. Passing one of those ids to setProid therefore needs an explicit narrowing cast. All
 * numeric fields default to 0 and all text fields to null.
 */
package com.fenvirio.model;

public class ReProInfoModel {
    /**
     * cny keeps whole units only, while usd keeps a fraction; the class does no conversion between
     * them.
     */
    private int cny;
    private double usd;
    private int type;
    private int proid;
    private int counts;
    private String imgUrl;
    private String procode;
    private String proname;
    private String category;
    /**
     * propertys is kept as one raw string; nothing here splits or parses it.
     */
    private String propertys;

    public void setCny(int cny) {
        this.cny = cny;
    }

    public int getCny() {
        return cny;
    }

    public void setUsd(double usd) {
        this.usd = usd;
    }

    public double getUsd() {
        return usd;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setProid(int proid) {
        this.proid = proid;
    }

    public int getProid() {
        return proid;
    }

    public void setCounts(int counts) {
        this.counts = counts;
    }

    public int getCounts() {
        return counts;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setProcode(String procode) {
        this.procode = procode;
    }

    public String getProcode() {
        return procode;
    }

    public void setProname(String proname) {
        this.proname = proname;
    }

    public String getProname() {
        return proname;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getCategory() {
        return category;
    }

    public void setPropertys(String propertys) {
        this.propertys = propertys;
    }

    public String getPropertys() {
        return propertys;
    }
}
