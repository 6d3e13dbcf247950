package com.selralix.abp.news.main.bean;

/**
 * A radio button to build: its view id, label and index in its group.
 */
public class RadioButtonInfo {
    private int id;
    private String text;
    private int position;

    public int getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public int getPosition() {
        return position;
    }
    public RadioButtonInfo(int id, String text, int position) {
        this.id = id;
        this.text = text;
        this.position = position;
    }
}
