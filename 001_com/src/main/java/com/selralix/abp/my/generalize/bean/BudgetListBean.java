package com.selralix.abp.my.generalize.bean;

import java.util.List;

public class BudgetListBean {
    private int code;
    private float maxMoney;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public float getMaxMoney() {
        return maxMoney;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private float money;
        private String currency;
        private int minPeople;
        private int maxPeople;

        public float getMoney() {
            return money;
        }

        public String getCurrency() {
            return currency;
        }

        public void setCurrency(String currency) {
            this.currency = currency;
        }

        public int getMinPeople() {
            return minPeople;
        }

        public int getMaxPeople() {
            return maxPeople;
        }
    }
}
