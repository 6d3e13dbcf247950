package com.selralix.db.publicDB.dao;

public class ModelIndex {
    private int code;
    private String list;

    public int getCode() {
        return code;
    }

    public String getList() {
        return list;
    }
}
