/*
 * Holds one GroupInfoAndMembers value with plain accessors.
 */
package com.selralix.abp.message.discugroup.model;

public class GroupGam {
    GroupInfoAndMembers gam;

    public GroupInfoAndMembers getGam() {
        return gam;
    }

    public void setGam(GroupInfoAndMembers gam) {
        this.gam = gam;
    }
}
