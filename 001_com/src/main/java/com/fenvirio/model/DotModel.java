package com.fenvirio.model;

/**
 * A page-indicator dot; selected marks the current page.
 */
public class DotModel {
    private boolean selected;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
