package com.fenvirio.model;

import java.util.List;

/**
 * A tab of the fishing-index page: text, type (1 sea, 2 freshwater), cus for a user's own
 * configuration (whose factors are in config), selected as local state.
 */
public class YQCenterTabModel {
    private String text;
    private int type;
    private boolean cus;
    private List<YQFishingIndexModel> config;
    private boolean selected;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isCus() {
        return cus;
    }

    public void setCus(boolean cus) {
        this.cus = cus;
    }

    public List<YQFishingIndexModel> getConfig() {
        return config;
    }

    public void setConfig(List<YQFishingIndexModel> config) {
        this.config = config;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
