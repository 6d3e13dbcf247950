/*
 * One selectable tab, with a type key, display text and a selected flag.
 */
package com.fenvirio.model;

public class CurrentWindTypeModel {
    private String tabType;
    private String tabText;
    /**
     * False until set. Nothing here clears the flag on other tabs, so keeping a single tab
     * selected is the job of the code that holds them.
     */
    private boolean selected;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getTabType() {
        return tabType;
    }

    public void setTabType(String tabType) {
        this.tabType = tabType;
    }

    public String getTabText() {
        return tabText;
    }

    public void setTabText(String tabText) {
        this.tabText = tabText;
    }
}
