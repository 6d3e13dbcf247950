package com.fenvirio.model;

/**
 * A tab of the gear screen: text and the gear type it filters on.
 */
public class EquipmentTabModel {
    private String text;
    private String type;
    private boolean selected;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
