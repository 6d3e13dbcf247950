package com.selralix.abp.other.fishwiki.model;

import java.util.List;

/** One filter of the fish search: its title and the values to choose from. */
public class Property {
    private String text;
    private List<String> children;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public List<String> getChildren() {
        return children;
    }

    public void setChildren(List<String> children) {
        this.children = children;
    }
}
