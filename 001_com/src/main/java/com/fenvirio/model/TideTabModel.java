package com.fenvirio.model;

/**
 * A tab of the tide/weather detail page: tag (TAB_TIDE, TAB_WAVE, ...), text, and the icon and text
 * colour for the selected state, the normal state, and the normal state on the dark header (2).
 */
public class TideTabModel {
    private String tag;
    private String text;
    private int textColorSelected;
    private int textColorNormal;
    private int textColorNormal2;
    private int selectedImage;
    private int normalImage;
    private int normalImage2;
    private boolean selected;

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getTextColorSelected() {
        return textColorSelected;
    }

    public void setTextColorSelected(int textColorSelected) {
        this.textColorSelected = textColorSelected;
    }

    public int getTextColorNormal() {
        return textColorNormal;
    }

    public void setTextColorNormal(int textColorNormal) {
        this.textColorNormal = textColorNormal;
    }

    public int getTextColorNormal2() {
        return textColorNormal2;
    }

    public void setTextColorNormal2(int textColorNormal2) {
        this.textColorNormal2 = textColorNormal2;
    }

    public int getSelectedImage() {
        return selectedImage;
    }

    public void setSelectedImage(int selectedImage) {
        this.selectedImage = selectedImage;
    }

    public int getNormalImage() {
        return normalImage;
    }

    public void setNormalImage(int normalImage) {
        this.normalImage = normalImage;
    }

    public int getNormalImage2() {
        return normalImage2;
    }

    public void setNormalImage2(int normalImage2) {
        this.normalImage2 = normalImage2;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
