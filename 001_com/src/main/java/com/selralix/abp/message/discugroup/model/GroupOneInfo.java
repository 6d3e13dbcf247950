/*
 * Serializable wrapper around a single GroupInfoAndMembers value, with plain accessors.
 */
package com.selralix.abp.message.discugroup.model;

import java.io.Serializable;

public class GroupOneInfo implements Serializable {

    private GroupInfoAndMembers gam;

    public GroupInfoAndMembers getGam() {
        return gam;
    }

    public void setGam(GroupInfoAndMembers gam) {
        this.gam = gam;
    }
}
