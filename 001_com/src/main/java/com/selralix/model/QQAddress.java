package com.selralix.model;

public class QQAddress {
    private String result;
    private String status;

    public String getResult() {
        return result;
    }

    public String getStatus() {
        return status;
    }

    public static class Pois {
    }

    public static class Result {
    }
}
