package com.selralix.abp.my.merchants.model;

public class ApplyMerInfo {
    private int status;
    private String reason;

    public int getStatus() {
        return status;
    }

    public String getReason() {
        return reason;
    }

    public static class ApplyMerInfoBean {
        private int code;
        private ApplyMerInfo data;

        public int getCode() {
            return code;
        }

        public ApplyMerInfo getData() {
            return data;
        }
    }
}
