package com.selralix.abp.my.generalize.bean;

import java.io.Serializable;

/**
 * Where a promoted post links to: type 0 the user's own home page (number = user number), type 1
 * one of the user's shops (number = shop number); name is what the list shows.
 */
public class LinkBean implements Serializable {
    private final int type;
    private final long number;
    private final String name;

    public LinkBean(int type, long number, String name) {
        this.type = type;
        this.number = number;
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public long getNumber() {
        return number;
    }

    public String getName() {
        return name;
    }
}
