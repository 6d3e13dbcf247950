package com.selralix.main.bean;

public class PatchInfoBean {
    private int coerceUpdate;
    private String md5;
    private RemarkBean remark;
    private String url;

    public int getCoerceUpdate() {
        return coerceUpdate;
    }

    public String getMd5() {
        return md5;
    }

    public RemarkBean getRemark() {
        return remark;
    }

    public String getUrl() {
        return url;
    }

    /** The update note in each language the app offers. */
    public static class RemarkBean {
        private String zh_Hans;
        private String zh_Hant;
        private String ja;
        private String en;

        public String getZh_Hans() {
            return zh_Hans;
        }

        public String getZh_Hant() {
            return zh_Hant;
        }

        public String getJa() {
            return ja;
        }

        public String getEn() {
            return en;
        }
    }
}
