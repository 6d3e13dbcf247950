package com.selralix.abp.other.camera.model;

import java.util.List;

/** Reply of the fish recognition upload: the species found in a picture, each with its percent. */
public class RecogniseFishModel {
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
        private double percent;

        public String getFishLatin() {
            return fishLatin;
        }

        public double getPercent() {
            return percent;
        }
    }
}
