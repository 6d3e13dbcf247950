/*
 * Serializable holder for an activity number and a target user; QrUtil.getValue fills it with Gson
 * from the decoded JSON of an msa QR code.
 */
package com.selralix.abp.other.qr.util;

import java.io.Serializable;

public class QrMsa implements Serializable{

        String  activityno;
        String  targetUser;

    public String getActivityno() {
        return activityno;
    }

    public void setActivityno(String activityno) {
        this.activityno = activityno;
    }

    public String getTargetUser() {
        return targetUser;
    }

    public void setTargetUser(String targetUser) {
        this.targetUser = targetUser;
    }
}
