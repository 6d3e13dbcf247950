package com.selralix.db.publicDB.model;

public class Address {
    private String hasc;

    public String getHasc() {
        return hasc;
    }
}
