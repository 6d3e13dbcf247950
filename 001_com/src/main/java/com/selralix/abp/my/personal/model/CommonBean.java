package com.selralix.abp.my.personal.model;

import java.io.Serializable;

/**
 * Plain answer with only a code.
 */
public class CommonBean implements Serializable {
    private int code;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
