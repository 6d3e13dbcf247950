package com.fenvirio.model;

/**
 * A legend entry of a chart: name and colour (ARGB).
 */
public class ChartFlexModel {
    private String name;
    private int color;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }
}
