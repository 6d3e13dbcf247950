package com.selralix.abp.other.catchesMap.bean;

import java.util.List;

public class HarborDetailBean {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String name;
        private String address;
        private String phone;
        private String poslocation;
        private String description;
        private List<String> imgs;

        public String getName() {
            return name;
        }

        public String getAddress() {
            return address;
        }

        public String getPhone() {
            return phone;
        }

        public String getPoslocation() {
            return poslocation;
        }

        public String getDescription() {
            return description;
        }

        public List<String> getImgs() {
            return imgs;
        }
    }
}
