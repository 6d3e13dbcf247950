/*
 * Holds a result made of an integer code and a nested DataBean with per-currency amounts,
 * per-currency string lists, a CouponInfo list and a StnInfoBean. Every class here only stores
 * values through getters and setters, with no checks or conversion. Any field left unset reads
 * back as 0 or null, so callers must null-check data, the lists and the nested beans before use.
 */
package com.selralix.abp.my.generalize.payment.model;

import java.util.List;

public class BudgetdiscountBean {

    /**
     * No range or meaning is enforced for code here; it stays 0 until setCode is called.
     */
    private int code;

    /**
     * Stays null until setData is called, so getData().getUsd() needs a null check first.
     */
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * The usd and cny amounts are independent floats; nothing here keeps them consistent with
         * each other or with the conversion values in StnInfoBean.
         */
        private float usd;
        private float cny;
        /**
         * The DataBean prefix names the same nested type as the plain NetpayMethodInfoBean would.
         */
        private DataBean.NetpayMethodInfoBean netpayMethodInfo;
        /**
         * CouponInfo is neither imported nor nested here, so it resolves to a type in this same
         * package.
         */
        private List<CouponInfo> couponInfo;
        private StnInfoBean stnInfo;

        public float getUsd() {
            return usd;
        }

        public void setUsd(float usd) {
            this.usd = usd;
        }

        public float getCny() {
            return cny;
        }

        public void setCny(float cny) {
            this.cny = cny;
        }

        public DataBean.NetpayMethodInfoBean getNetpayMethodInfo() {
            return netpayMethodInfo;
        }

        public void setNetpayMethodInfo(DataBean.NetpayMethodInfoBean netpayMethodInfo) {
            this.netpayMethodInfo = netpayMethodInfo;
        }

        public List<CouponInfo> getCouponInfo() {
            return couponInfo;
        }

        public void setCouponInfo(List<CouponInfo> couponInfo) {
            this.couponInfo = couponInfo;
        }

        public StnInfoBean getStnInfo() {
            return stnInfo;
        }

        public void setStnInfo(StnInfoBean stnInfo) {
            this.stnInfo = stnInfo;
        }

        /**
         * Keeps one list per currency; the setters store the given list itself, so later changes
         * to that list show through the getters.
         */
        public static class NetpayMethodInfoBean {
            private List<String> usd;
            private List<String> cny;


            public List<String> getCny() {
                return cny;
            }

            public void setCny(List<String> cny) {
                this.cny = cny;
            }

            public List<String> getUsd() {
                return usd;
            }

            public void setUsd(List<String> usd) {
                this.usd = usd;
            }
        }

        /**
         * Counts and rates are stored as long and the two stnTo values as float; no relation
         * between them is computed or checked here.
         */
        public static class StnInfoBean {

            private long stn;
            private long usdAllowStn;
            private long cnyAllowStn;
            private float stnToCny;
            private float stnToUsd;
            private long cnyStnRate;
            private long usdStnRate;

            public long getStn() {
                return stn;
            }

            public void setStn(long stn) {
                this.stn = stn;
            }

            public long getUsdAllowStn() {
                return usdAllowStn;
            }

            public void setUsdAllowStn(long usdAllowStn) {
                this.usdAllowStn = usdAllowStn;
            }

            public long getCnyAllowStn() {
                return cnyAllowStn;
            }

            public void setCnyAllowStn(long cnyAllowStn) {
                this.cnyAllowStn = cnyAllowStn;
            }

            public float getStnToCny() {
                return stnToCny;
            }

            public void setStnToCny(float stnToCny) {
                this.stnToCny = stnToCny;
            }

            public float getStnToUsd() {
                return stnToUsd;
            }

            public void setStnToUsd(float stnToUsd) {
                this.stnToUsd = stnToUsd;
            }

            public long getCnyStnRate() {
                return cnyStnRate;
            }

            public void setCnyStnRate(long cnyStnRate) {
                this.cnyStnRate = cnyStnRate;
            }

            public long getUsdStnRate() {
                return usdStnRate;
            }

            public void setUsdStnRate(long usdStnRate) {
                this.usdStnRate = usdStnRate;
            }
        }
    }
}
