/*
 * Holds one selectable option: a text, an int subType, a selected flag and two int image ids, one
 * for the normal state and one for the selected state.
 */
package com.fenvirio.model;

public class YQCreatePointModel {

    private boolean selected;

    /**
     * Nothing in this class picks between normalImageRes and selectedImageRes by the selected
     * flag; whatever reads the model must make that choice.
     */
    private int normalImageRes;

    private int selectedImageRes;

    private String text;

    private int subType;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getNormalImageRes() {
        return normalImageRes;
    }

    public void setNormalImageRes(int normalImageRes) {
        this.normalImageRes = normalImageRes;
    }

    public int getSelectedImageRes() {
        return selectedImageRes;
    }

    public void setSelectedImageRes(int selectedImageRes) {
        this.selectedImageRes = selectedImageRes;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getSubType() {
        return subType;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }
}
