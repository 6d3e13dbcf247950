package com.selralix.abp.other.game.model;

/**
 * One value of a prize property (e.g. a colour or size) and its state: 0 unavailable, 1 selectable, 2 selected.
 */
public class PrizeTypeItemInfo {

    private String name;
    private int flags;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getFlags() {
        return flags;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }
}
