/*
 * Describes one entry: a long proid, an int month, two prices kept as strings (cny and cnyLine)
 * and a selected flag. The prices are text, so any comparison or arithmetic on them needs parsing
 * by the caller.
 */
package com.fenvirio.model;

public class ReProductsModel {
    private long proid;
    private int month;
    private String cny;
    /**
     * The field is named isSelected, but its accessors are isSelected() and setSelected, the usual
     * boolean bean pair. It defaults to false.
     */
    private boolean isSelected;
    private String cnyLine;

    public long getProid() {
        return proid;
    }

    public void setProid(long proid) {
        this.proid = proid;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public String getCny() {
        return cny;
    }

    public void setCny(String cny) {
        this.cny = cny;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getCnyLine() {
        return cnyLine;
    }

    public void setCnyLine(String cnyLine) {
        this.cnyLine = cnyLine;
    }
}
