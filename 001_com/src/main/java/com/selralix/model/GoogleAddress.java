package com.selralix.model;

public class GoogleAddress {
    private String results;
    private String status;

    public String getResults() {
        return results;
    }

    public String getStatus() {
        return status;
    }

    public static class Results {
    }
}
