/*
 * Holds a group number and the list of member numbers to remove from that group, as a plain
 * parameter object with getters and setters.
 */
package com.selralix.abp.message.discugroup.model;

import java.util.List;

public class KickGroupParmar {
    private long groupNo;
    private List<Long> kickArray;

    public long getGroupNo() {
        return groupNo;
    }

    public void setGroupNo(long groupNo) {
        this.groupNo = groupNo;
    }

    public List<Long> getKickArray() {
        return kickArray;
    }

    public void setKickArray(List<Long> kickArray) {
        this.kickArray = kickArray;
    }
}
