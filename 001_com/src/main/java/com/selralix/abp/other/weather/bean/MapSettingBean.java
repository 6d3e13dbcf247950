/*
 * Pairs an integer map point type with a selected flag through plain getters and setters; a new
 * instance holds 0 and false.
 */
package com.selralix.abp.other.weather.bean;

public class MapSettingBean {
    private int mapPointType;
    private boolean selected;

    public int getMapPointType() {
        return mapPointType;
    }

    public void setMapPointType(int mapPointType) {
        this.mapPointType = mapPointType;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
