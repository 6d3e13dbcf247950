package com.selralix.abp.my.merchants.model;

public class ApplyMerInfo {
    private int status;
    private String reason;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public static class ApplyMerInfoBean {
        private int code;
        private ApplyMerInfo data;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public ApplyMerInfo getData() {
            return data;
        }

        public void setData(ApplyMerInfo data) {
            this.data = data;
        }
    }
}
