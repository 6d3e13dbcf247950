package com.selralix.abp.find.fishfield.model;

import java.io.Serializable;
import java.util.List;

/**
 * Fishing events of shops and fields. Times are epoch milliseconds; signintime closes the sign-up.
 * shoptype: 1 fishing shop, 2 fishing place, 3 boatman.
 */
public class GoFishingModel {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private String title;
        private String cover;
        private String shopname;
        private int shoptype;
        private long createtime;
        private long starttime;
        private long endtime;
        private long signintime;

        public String getTitle() {
            return title;
        }

        public String getCover() {
            return cover;
        }

        public String getShopname() {
            return shopname;
        }

        public int getShoptype() {
            return shoptype;
        }

        public long getCreatetime() {
            return createtime;
        }

        public long getStarttime() {
            return starttime;
        }

        public long getEndtime() {
            return endtime;
        }

        public long getSignintime() {
            return signintime;
        }

        @Override
        public String toString() {
            return "DataBean{title='" + title + "', shopname='" + shopname + "', shoptype=" + shoptype
                    + ", starttime=" + starttime + ", endtime=" + endtime + ", signintime=" + signintime + "}";
        }
    }
}
