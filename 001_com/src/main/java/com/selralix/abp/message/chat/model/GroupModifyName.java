package com.selralix.abp.message.chat.model;

/**
 * Group notice: the group was renamed to gn.
 */
public class GroupModifyName {
    String gn;

    public String getGn() {
        return gn;
    }
}
