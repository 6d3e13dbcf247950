package com.selralix.abp.my.personal.model;

/**
 * One tile of the backpack page: its label, background and whether it can be opened.
 */
public class BagBean {
    private String text;
    private int bgResId;
    private boolean enable;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getBgResId() {
        return bgResId;
    }

    public void setBgResId(int bgResId) {
        this.bgResId = bgResId;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }
}
