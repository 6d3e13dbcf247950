package com.fenvirio.model;

/**
 * A species choice on the catch form: name, latin name, label (taxon id of the recognizer), icon
 * url, selected as local state.
 */
public class SelectAttrModel {
    private String name;
    private String latin;
    private long label;
    private String url;
    private boolean selected;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLatin() {
        return latin;
    }

    public void setLatin(String latin) {
        this.latin = latin;
    }

    public long getLabel() {
        return label;
    }

    public void setLabel(long label) {
        this.label = label;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
