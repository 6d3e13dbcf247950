package com.selralix.model;

public class BitmapStr {
    private String str;
    private int x;
    private int y;

    public String getStr() {
        return str;
    }

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

    public void setStr(String str) {
        this.str = str;
    }
}
