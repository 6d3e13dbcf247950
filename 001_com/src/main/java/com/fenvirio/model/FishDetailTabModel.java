package com.fenvirio.model;

/**
 * A tab of the fish detail page.
 */
public class FishDetailTabModel {
    private String text;
    private boolean selected;

    public String getText() {
        return text;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
