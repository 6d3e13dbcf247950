package com.selralix.abp.my.personal.model;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of the fans / follows lists: a code plus the users.
 */
public class FansRes implements Serializable {
    private int code;
    private List<Fans> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<Fans> getData() {
        return data;
    }

    public void setData(List<Fans> data) {
        this.data = data;
    }
}
