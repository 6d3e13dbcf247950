package com.selralix.model;

public class GoogleAddress {
    private Results[] results;
    private String status;

    public Results[] getResults() {
        return results;
    }

    public String getStatus() {
        return status;
    }

    public static class Results {
    }
}
