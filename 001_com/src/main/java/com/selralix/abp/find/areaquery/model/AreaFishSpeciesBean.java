package com.selralix.abp.find.areaquery.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Reply of the area fish species list: how many species the area has, and one page of species
 * with their catch count and longest catch.
 */
public class AreaFishSpeciesBean implements Serializable {

    private int code;
    private int speciesCount;
    private ArrayList<DataBean> data;

    public int getCode() {
        return code;
    }

    public int getSpeciesCount() {
        return speciesCount;
    }

    public ArrayList<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String fishLatin;
        private int count;
        private double maxLength;

        public String getFishLatin() {
            return fishLatin;
        }

        public int getCount() {
            return count;
        }

        public double getMaxLength() {
            return maxLength;
        }
    }
}
