/*
 * Serializable response holder pairing a result code with a list of GroupInfoAndMembers entries;
 * plain accessors with no checks.
 */
package com.selralix.abp.message.discugroup.model;

import java.io.Serializable;
import java.util.List;

public class GroupAllInfo implements Serializable {

    private List<GroupInfoAndMembers> gam;

    int code;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<GroupInfoAndMembers> getGam() {
        return gam;
    }

    public void setGam(List<GroupInfoAndMembers> gam) {
        this.gam = gam;
    }
}
