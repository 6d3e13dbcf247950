package com.selralix.abp.my.account.model;

import com.selralix.db.imDB.model.FriendInfo;
import java.io.Serializable;
import java.util.List;

/**
 * Answer of the blacklist request: the blocked users.
 */
public class BlacklistBean implements Serializable {
    private int code;
    private List<FriendInfo> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<FriendInfo> getData() {
        return data;
    }

    public void setData(List<FriendInfo> data) {
        this.data = data;
    }
}
