package com.selralix.abp.my.generalize.bean;

import java.io.Serializable;

public class CreateGeneralizeBean implements Serializable {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private String id;
        private String proid;
        private float money;
        private String currency;
        private int counts;
        private PeopleRangeBean peopleRange;

        public String getId() {
            return id;
        }

        public String getProid() {
            return proid;
        }

        public void setProid(String proid) {
            this.proid = proid;
        }

        public float getMoney() {
            return money;
        }

        public String getCurrency() {
            return currency;
        }

        public int getCounts() {
            return counts;
        }

        public void setCounts(int counts) {
            this.counts = counts;
        }

        public PeopleRangeBean getPeopleRange() {
            return peopleRange;
        }
    }

    public static class PeopleRangeBean implements Serializable {
        private int min;
        private int max;

        public int getMin() {
            return min;
        }

        public int getMax() {
            return max;
        }
    }
}
