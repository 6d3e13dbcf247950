package com.selralix.abp.find.areaquery.model;

/**
 * A section row of the area and tag pages; its type picks the section's layout.
 */
public class AreaMultipleItem {

    private final int itemType;

    public AreaMultipleItem(int itemType) {
        this.itemType = itemType;
    }

    public int getItemType() {
        return itemType;
    }
}
