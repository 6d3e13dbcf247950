/*
 * Holds a forecast time string and a selection flag; ftTime is public and also reachable through
 * its getter and setter.
 */
package com.fenvirio.model;

public class YQTimeModel {
    public String ftTime;
    private boolean selected;

    public String getFtTime() {
        return ftTime;
    }

    public void setFtTime(String ftTime) {
        this.ftTime = ftTime;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
