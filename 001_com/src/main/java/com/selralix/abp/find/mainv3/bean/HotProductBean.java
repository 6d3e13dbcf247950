package com.selralix.abp.find.mainv3.bean;

import java.util.List;

/**
 * A mall product shown in the find page and the daily-task page. The prices are text; salesInfo,
 * when present, holds the sale prices.
 */
public class HotProductBean {

    private long procode;
    private String showName;
    private List<String> imgUrl;
    private int sellCounts;
    private String usd;
    private String cny;
    private SalesInfoBean salesInfo;

    public long getProcode() {
        return procode;
    }

    public String getShowName() {
        return showName;
    }

    public List<String> getImgUrl() {
        return imgUrl;
    }

    public int getSellCounts() {
        return sellCounts;
    }

    public String getUsd() {
        return usd;
    }

    public String getCny() {
        return cny;
    }

    public SalesInfoBean getSalesInfo() {
        return salesInfo;
    }

    public static class SalesInfoBean {

        private String usd;
        private String cny;

        public String getUsd() {
            return usd;
        }

        public String getCny() {
            return cny;
        }
    }
}
