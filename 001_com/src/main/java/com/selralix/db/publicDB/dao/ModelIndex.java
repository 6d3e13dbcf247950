package com.selralix.db.publicDB.dao;

public class ModelIndex {
    private String code;
    private String list;

    public String getCode() {
        return code;
    }

    public String getList() {
        return list;
    }
}
