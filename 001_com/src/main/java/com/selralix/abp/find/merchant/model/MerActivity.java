package com.selralix.abp.find.merchant.model;

import java.util.List;

/**
 * A shop's activities (events) list: cover picture, place name and start time (ms).
 */
public class MerActivity {
    private int code;
    private List<DataEntity> data;

    public int getCode() {
        return code;
    }

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity {
        private String cover;
        private String activitylocationname;
        private long starttime;

        public String getCover() {
            return cover;
        }

        public String getActivitylocationname() {
            return activitylocationname;
        }

        public long getStarttime() {
            return starttime;
        }

        @Override
        public String toString() {
            return "DataEntity{cover='" + cover + "', activitylocationname='" + activitylocationname + "', starttime=" + starttime + "}";
        }
    }
}
