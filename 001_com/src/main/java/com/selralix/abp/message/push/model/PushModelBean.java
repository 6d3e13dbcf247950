package com.selralix.abp.message.push.model;

import com.selralix.db.imDB.model.SysMsg;

import java.util.List;

public class PushModelBean {
    private int code;
    private List<SysMsg> data;

    public int getCode() {
        return code;
    }

    public List<SysMsg> getData() {
        return data;
    }
}
