/*
 * Extends BaseRes with a data field holding one ReProductVipData, which stays null until setData
 * is called.
 */
package com.fenvirio.model;

import com.fenvirio.base.BaseRes;

public class ReProductVipRes extends BaseRes {

    private ReProductVipData data;

    public ReProductVipData getData() {
        return data;
    }

    public void setData(ReProductVipData data) {
        this.data = data;
    }
}
