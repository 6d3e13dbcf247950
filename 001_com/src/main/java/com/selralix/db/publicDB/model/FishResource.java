package com.selralix.db.publicDB.model;

public class FishResource {
    private String content;

    public String getContent() {
        return content;
    }
}
