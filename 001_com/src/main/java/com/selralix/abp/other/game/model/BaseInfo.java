/*
 * Serializable product price holder: an id, CNY and USD amounts as floats and a list of image
 * URLs, with CNY also given as two-decimal text.
 */
package com.selralix.abp.other.game.model;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class BaseInfo implements Serializable {

    private long proid ;
    private float cny;
    private float usd;
    /**
     * Starts as an empty list, so getImgUrl returns null only after null is stored.
     */
    private List<String> imgUrl = new ArrayList<>();

    public long getProid() {
        return proid;
    }

    public void setProid(long proid) {
        this.proid = proid;
    }

    public float getCny() {
        return cny;
    }

    public void setCny(float cny) {
        this.cny = cny;
    }

    public float getUsd() {
        return usd;
    }

    public void setUsd(float usd) {
        this.usd = usd;
    }

    public List<String> getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(List<String> imgUrl) {
        this.imgUrl = imgUrl;
    }

    /**
     * Pattern 0.00 always shows two decimals, using the default locale's separator; e.g. 12.5f
     * gives 12.50 and 3f gives 3.00.
     */
    public String getCnyFormat(){
        DecimalFormat df = new DecimalFormat("0.00");
        String cnyStr = df.format(cny);
        return cnyStr;
    }
}
