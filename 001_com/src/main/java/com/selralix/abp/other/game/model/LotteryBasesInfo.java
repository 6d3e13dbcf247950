/*
 * Serializable payload of product bases: a list of ProductInfo, a list of property maps, and one
 * nested DBALiMode item that formats its picture path and string prices for display. The format
 * helpers read only the item's own fields and change nothing.
 */
package com.selralix.abp.other.game.model;

import android.text.TextUtils;

import com.selralix.util.StringUtils;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.List;
import java.util.Map;

public class LotteryBasesInfo implements Serializable{

    private DBALiMode ali;
    private List<ProductInfo> bases;
    /**
     * Each list element is a separate map from a key to a list of strings, so one key can appear
     * in several elements.
     */
    private List<Map<String,List<String>>> property;

    public DBALiMode getAli() {
        return ali;
    }

    public void setAli(DBALiMode ali) {
        this.ali = ali;
    }

    public List<ProductInfo> getBases() {
        return bases;
    }

    public void setBases(List<ProductInfo> bases) {
        this.bases = bases;
    }

    public List<Map<String, List<String>>> getProperty() {
        return property;
    }

    public void setProperty(List<Map<String,List<String>>> property) {
        this.property = property;
    }



    /**
     * Item data kept mostly as strings; the price fields stay text and are turned into numbers
     * only inside the format helpers.
     */
    public static class DBALiMode implements Serializable {

        private String selfName;
        private long id;
        private String title;
        private String pictUrl;
        private String showPrice;
        private int isShowPrice;
        private String price;

        public int getSupportType() {
            return supportType;
        }

        public void setSupportType(int supportType) {
            this.supportType = supportType;
        }

        private int supportType;

        public String getShowPrice() {
            return showPrice;
        }

        public void setShowPrice(String showPrice) {
            this.showPrice = showPrice;
        }

        public int getIsShowPrice() {
            return isShowPrice;
        }

        public void setIsShowPrice(int isShowPrice) {
            this.isShowPrice = isShowPrice;
        }


        public String getPictUrl() {
            return pictUrl;
        }

        public void setPictUrl(String pictUrl) {
            this.pictUrl = pictUrl;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getSelfName() {
            return selfName;
        }

        public void setSelfName(String selfName) {
            this.selfName = selfName;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getPictUrlFormat(){
            return "https:"+pictUrl;
        }

        public String getShowPriceFormat(){
            if(TextUtils.isEmpty(showPrice))
                return "0.00";
            double showPriceNum = StringUtils.toDouble(showPrice);
            DecimalFormat df = new DecimalFormat("0.00");
            String cnyStr = df.format(showPriceNum);
            return cnyStr;
        }

        /**
         * Same steps as getShowPriceFormat applied to price, e.g. 5 gives 5.00 and an empty price
         * gives 0.00.
         */
        public String getPriceFormat(){
            if(TextUtils.isEmpty(price))
                return "0.00";
            double priceNum = StringUtils.toDouble(price);
            DecimalFormat df = new DecimalFormat("0.00");
            String cnyStr = df.format(priceNum);
            return cnyStr;
        }
    }
}
