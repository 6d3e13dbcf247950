/*
 * Plain holder for a group number, a long array named kickArray and a reason string; the accessors
 * store and return the array itself.
 */
package com.selralix.abp.message.discugroup.model;

public class kickGroup {

    private long[] kickArray;
    private long groupNo;
    private String reason;

    public long[] getKickArray() {
        return kickArray;
    }

    public void setKickArray(long[] kickArray) {
        this.kickArray = kickArray;
    }

    public long getGroupNo() {
        return groupNo;
    }

    public void setGroupNo(long groupNo) {
        this.groupNo = groupNo;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
