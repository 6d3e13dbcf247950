package com.selralix.db.publicDB.model;

public class NewResourcesModel {
    private String data;

    public String getData() {
        return data;
    }
}
