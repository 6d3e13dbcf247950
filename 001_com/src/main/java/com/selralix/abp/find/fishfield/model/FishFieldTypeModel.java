package com.selralix.abp.find.fishfield.model;

import java.util.List;

/**
 * Fish species caught in a fishing field, with the number of catches of each.
 */
public class FishFieldTypeModel {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String fishLatin;
        private int counts;

        public String getFishLatin() {
            return fishLatin;
        }

        public int getCounts() {
            return counts;
        }
    }
}
