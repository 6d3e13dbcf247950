package com.selralix.model;

public class PhotoParament {
    private String accessToken;
    private String after;
    private String before;
    private int size;
    private String userno;

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setAfter(String after) {
        this.after = after;
    }

    public void setBefore(String before) {
        this.before = before;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setUserno(String userno) {
        this.userno = userno;
    }
}
