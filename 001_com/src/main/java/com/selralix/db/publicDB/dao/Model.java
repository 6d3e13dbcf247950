package com.selralix.db.publicDB.dao;

public class Model {
    private String code;
    private String data;

    public String getCode() {
        return code;
    }

    public String getData() {
        return data;
    }

    public static class Data {
    }
}
