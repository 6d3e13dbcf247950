package com.selralix.abp.news.magazine.model;

/**
 * Reply carrying a result code, e.g. of a like: data.zanid is the new like id (0 when the like was
 * taken back).
 */
public class CodeModel {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private long zanid;

        public long getZanid() {
            return zanid;
        }
    }
}
