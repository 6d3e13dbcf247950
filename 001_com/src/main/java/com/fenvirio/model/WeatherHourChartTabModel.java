/*
 * Mutable state for one chart tab: a selected flag, an int type, an int image resource id and
 * display text, with plain getters and setters and no check on the type or id values.
 */
package com.fenvirio.model;

public class WeatherHourChartTabModel {
    private boolean selected;
    private int tabType;
    private int tabImageResId;
    private String tabText;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getTabType() {
        return tabType;
    }

    public void setTabType(int tabType) {
        this.tabType = tabType;
    }

    public int getTabImageResId() {
        return tabImageResId;
    }

    public void setTabImageResId(int tabImageResId) {
        this.tabImageResId = tabImageResId;
    }

    public String getTabText() {
        return tabText;
    }

    public void setTabText(String tabText) {
        this.tabText = tabText;
    }
}
