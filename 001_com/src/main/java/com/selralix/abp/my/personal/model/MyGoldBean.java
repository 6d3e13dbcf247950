/*
 * Holds a response whose data is a list of trade entries, each with an amount, source and
 * destination amounts, an action string, a related number and a time. The class only stores and
 * returns values; the list may be null or empty, and it keeps whatever order it was given.
 */
package com.selralix.abp.my.personal.model;

import java.util.List;

public class MyGoldBean {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * The three amounts are ints, so a total summed across many entries can exceed the int
         * range; accumulate such totals in a long.
         */
        private int amount;
        private String relevantno;
        private int srcAmount;
        private int dstAmount;
        private String tradeaction;
        /**
         * Stored as a raw long with no unit conversion or formatting here.
         */
        private long tradetime;

        public long getTradetime() {
            return tradetime;
        }

        public void setTradetime(long tradetime) {
            this.tradetime = tradetime;
        }

        public String getTradeaction() {
            return tradeaction;
        }

        public void setTradeaction(String tradeaction) {
            this.tradeaction = tradeaction;
        }

        public int getAmount() {
            return amount;
        }

        public void setAmount(int amount) {
            this.amount = amount;
        }

        public String getRelevantno() {
            return relevantno;
        }

        public void setRelevantno(String relevantno) {
            this.relevantno = relevantno;
        }

        public int getSrcAmount() {
            return srcAmount;
        }

        public void setSrcAmount(int srcAmount) {
            this.srcAmount = srcAmount;
        }

        public int getDstAmount() {
            return dstAmount;
        }

        public void setDstAmount(int dstAmount) {
            this.dstAmount = dstAmount;
        }
    }
}
