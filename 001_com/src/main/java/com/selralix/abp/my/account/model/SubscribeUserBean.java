package com.selralix.abp.my.account.model;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of the "whom do I follow" request: the followed user numbers.
 */
public class SubscribeUserBean implements Serializable {
    private int code;
    private List<Long> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<Long> getData() {
        return data;
    }

    public void setData(List<Long> data) {
        this.data = data;
    }
}
