package com.selralix.model;

public class GoogleLocInfo {
    private String results;
    private String status;

    public String getResults() {
        return results;
    }

    public String getStatus() {
        return status;
    }
}
