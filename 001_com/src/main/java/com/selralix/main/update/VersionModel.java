package com.selralix.main.update;

import java.util.Map;

public class VersionModel {
    private String data;

    public String getData() {
        return data;
    }

    public static class DataBean {
        private int minVer;
        private Map<String,String> remark;
        private int verNum;

        public int getMinVer() {
            return minVer;
        }

        public Map<String,String> getRemark() {
            return remark;
        }

        public int getVerNum() {
            return verNum;
        }
    }
}
