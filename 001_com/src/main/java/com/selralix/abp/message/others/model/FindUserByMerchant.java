/*
 * Holds a numeric result code and one FriendInfo record as a Serializable value object, with plain
 * getters and setters and no validation.
 */
package com.selralix.abp.message.others.model;

import com.selralix.db.imDB.model.FriendInfo;

import java.io.Serializable;

public class FindUserByMerchant implements Serializable {
    int code;
    FriendInfo data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public FriendInfo getData() {
        return data;
    }

    public void setData(FriendInfo data) {
        this.data = data;
    }
}
