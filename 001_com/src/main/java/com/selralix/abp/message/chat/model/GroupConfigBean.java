/*
 * Pairs a status code with a list of GroupConfig limits; the list is read and replaced through its
 * accessors.
 */
package com.selralix.abp.message.chat.model;

import java.util.List;

public class GroupConfigBean {
    int code;               //状态码
    List<GroupConfig> groupConfig; //数据List

    public List<GroupConfig> getGroupConfig() {
        return groupConfig;
    }

    public void setGroupConfig(List<GroupConfig> groupConfig) {
        this.groupConfig = groupConfig;
    }
}
