package com.selralix.abp.other.catchesMap.bean;

import java.util.List;

/** Places and shops found by a map search. */
public class SearchBean {
    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String type;
        private String name;
        private String hasc;
        private String geohash;

        public String getType() {
            return type;
        }

        public String getName() {
            return name;
        }

        public String getHasc() {
            return hasc;
        }

        public String getGeohash() {
            return geohash;
        }
    }
}
