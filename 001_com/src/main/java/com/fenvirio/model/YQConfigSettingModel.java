package com.fenvirio.model;

import java.util.List;

/**
 * A tab of the fishing-index settings: type 0 create, 1 sea, 2 freshwater; id and title of a saved
 * configuration with its factors; icons for the normal and selected state.
 */
public class YQConfigSettingModel {
    private long id;
    private String title;
    private String text;
    private int type;
    private int resId;
    private int selectedResId;
    private List<YQFishingIndexModel> config;
    private boolean selected;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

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

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public int getSelectedResId() {
        return selectedResId;
    }

    public void setSelectedResId(int selectedResId) {
        this.selectedResId = selectedResId;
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
