package com.selralix.abp.my.talent.bean;

import java.io.Serializable;

/**
 * Answer of the talent certification content request.
 */
public class UserCaContentBean implements Serializable {
    private int code;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
