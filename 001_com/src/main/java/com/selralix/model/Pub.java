package com.selralix.model;

public class Pub {
    private int isbirthday;
    private int isphoto;
    private int isuserEmail;

    public int getIsbirthday() {
        return isbirthday;
    }

    public int getIsphoto() {
        return isphoto;
    }

    public int getIsuserEmail() {
        return isuserEmail;
    }
}
