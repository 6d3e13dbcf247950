package com.selralix.abp.news.main.bean;

import java.util.List;

/**
 * Reply of storiesFishingMethod: the fishing method names.
 */
public class StoriesFishingMethodBean {
    private int code;
    private List<String> data;

    public int getCode() {
        return code;
    }

    public List<String> getData() {
        return data;
    }
}
