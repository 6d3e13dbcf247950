package com.selralix.abp.other.mall.model;

import com.fenvirio.model.ReBillnoInfo;

public class BillnoModel {
    private int code;
    private ReBillnoInfo data;

    public int getCode() {
        return code;
    }

    public ReBillnoInfo getData() {
        return data;
    }

    public void setData(ReBillnoInfo data) {
        this.data = data;
    }
}
