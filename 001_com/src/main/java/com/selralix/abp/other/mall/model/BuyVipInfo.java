/*
 * Holds a VIP purchase option in two parts: the product being bought (MonthEntity, with id, name
 * and prices in two currencies) and the payment way offered for it (WayEntity). Only getters and
 * setters are defined, and nothing is validated or derived.
 */
package com.selralix.abp.other.mall.model;

public class BuyVipInfo {

    private MonthEntity month;
    private WayEntity way;

    public MonthEntity getMonth() {
        return month;
    }

    public void setMonth(MonthEntity month) {
        this.month = month;
    }

    public WayEntity getWay() {
        return way;
    }

    public void setWay(WayEntity way) {
        this.way = way;
    }

    /**
     * cny and usd are boxed Float, so either stays null when not set, unlike proid, which defaults
     * to 0. Unboxing a null price into a float throws NullPointerException.
     */
    public static class MonthEntity {

        private long proid;
        private String proname;
        private Float cny;
        private Float usd;

        public Float getCny() {
            return cny;
        }

        public void setCny(Float cny) {
            this.cny = cny;
        }

        public String getProname() {
            return proname;
        }

        public void setProname(String proname) {
            this.proname = proname;
        }

        public Float getUsd() {
            return usd;
        }

        public void setUsd(Float usd) {
            this.usd = usd;
        }

        public long getProid() {
            return proid;
        }

        public void setProid(long proid) {
            this.proid = proid;
        }
    }

    /**
     * Describes one payment way: two title strings, whether it is allowed, a url, a name and a
     * currency flag. Both booleans read as false when never set.
     */
    public static class WayEntity {

        private String enTitle;
        private String title;
        private boolean allow;
        private String url;
        private boolean isUSD;
        private String name;

        public String getEnTitle() {
            return enTitle;
        }

        public void setEnTitle(String enTitle) {
            this.enTitle = enTitle;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public boolean isAllow() {
            return allow;
        }

        public void setAllow(boolean allow) {
            this.allow = allow;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        /**
         * The getter is named isIsUSD while the field is isUSD, so code that maps properties by
         * getter name sees a property called isUSD.
         */
        public boolean isIsUSD() {
            return isUSD;
        }

        public void setIsUSD(boolean isUSD) {
            this.isUSD = isUSD;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
