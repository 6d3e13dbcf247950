package com.selralix.model;

public class GoogleLocInfo {
    private Results[] results;
    private String status;

    public Results[] getResults() {
        return results;
    }

    public String getStatus() {
        return status;
    }
}
