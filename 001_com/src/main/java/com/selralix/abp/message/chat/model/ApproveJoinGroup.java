package com.selralix.abp.message.chat.model;

import com.selralix.db.imDB.model.ApplyJoinGroupInfo;

/**
 * Group notice: a request to join was answered. pr 1 agreed, otherwise rejected; pn who answered,
 * n who asked.
 * It is stored as the request it belongs to (DBApplyJoinGroupInfo).
 */
public class ApproveJoinGroup extends ApplyJoinGroupInfo {
    int pr;
    String pn;
    String n;

    public int getPr() {
        return pr;
    }

    public String getPn() {
        return pn;
    }

    public String getN() {
        return n;
    }
}
