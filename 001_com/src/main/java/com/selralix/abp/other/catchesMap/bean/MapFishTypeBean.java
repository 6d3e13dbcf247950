package com.selralix.abp.other.catchesMap.bean;

import java.util.List;

/** Species caught in a map area, with how many catches of each. */
public class MapFishTypeBean {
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
        private int count;

        public String getFishLatin() {
            return fishLatin;
        }

        public int getCount() {
            return count;
        }
    }
}
