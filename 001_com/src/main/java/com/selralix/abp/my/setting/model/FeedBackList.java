package com.selralix.abp.my.setting.model;

import java.io.Serializable;

/**
 * Answer of the feedback list request.
 */
public class FeedBackList implements Serializable {
    private int code;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
