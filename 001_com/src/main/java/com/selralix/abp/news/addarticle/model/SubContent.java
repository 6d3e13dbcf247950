package com.selralix.abp.news.addarticle.model;

import java.io.Serializable;

/**
 * A marked span of an article text block (a mention or tag): its kind, text and range.
 */
public class SubContent implements Serializable {
    private int textType;
    private String textValue;
    private int startIndex;
    private int endIndex;

    public int getTextType() {
        return textType;
    }

    public void setTextType(int textType) {
        this.textType = textType;
    }

    public void setTextValue(String textValue) {
        this.textValue = textValue;
    }

    public int getStartIndex() {
        return startIndex;
    }

    public void setStartIndex(int startIndex) {
        this.startIndex = startIndex;
    }

    public int getEndIndex() {
        return endIndex;
    }

    public void setEndIndex(int endIndex) {
        this.endIndex = endIndex;
    }
}
