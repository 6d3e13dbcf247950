package com.selralix.abp.other.fishwiki.model;

import java.io.Serializable;

/**
 * The server's answer to a geohash look-up: a result code (0 = found) and the region found, whose
 * hasc is the region's code path ("CN.GD.SZ"). The region travels in messages as a Serializable.
 */
public class PublicHasc {
    private int code;
    private DataEntity data;

    public int getCode() {
        return code;
    }

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity implements Serializable {
        private String hasc;

        public String getHasc() {
            return hasc;
        }
    }
}
