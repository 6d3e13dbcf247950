package com.fenvirio.model;

/**
 * One image of a slider captcha; data is the image as Base64 text (with or without a data: URL
 * prefix).
 */
public class CanvasModel {
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
