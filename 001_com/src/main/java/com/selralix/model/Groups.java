package com.selralix.model;

import java.util.List;

/**
 * The groups a user is in: how many, and the groups themselves.
 */
public class Groups {
    private String counts;
    private List<Group> group;

    public String getCounts() {
        return counts;
    }

    public List<Group> getGroup() {
        return group;
    }
}
