// Stands in for MPAndroidChart 3.0.x (com.github.mikephil) Description: a plain holder of what it is given (no chart drawing).
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
    private String text = "Description Label";

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
