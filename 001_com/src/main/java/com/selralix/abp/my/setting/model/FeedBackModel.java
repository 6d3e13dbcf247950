/*
 * Serializable wrapper that pairs a numeric response code with one FeedBack payload, through plain
 * getters and setters.
 */
package com.selralix.abp.my.setting.model;

import java.io.Serializable;

public class FeedBackModel implements Serializable{
    private int code;
    private FeedBack data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public FeedBack getData() {
        return data;
    }

    public void setData(FeedBack data) {
        this.data = data;
    }
}
