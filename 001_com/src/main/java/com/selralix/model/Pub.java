package com.selralix.model;

public class Pub {
    private String isbirthday;
    private String isphoto;
    private String isuserEmail;

    public String getIsbirthday() {
        return isbirthday;
    }

    public String getIsphoto() {
        return isphoto;
    }

    public String getIsuserEmail() {
        return isuserEmail;
    }
}
