package com.selralix.database;

public class TableHandleQuery {

    private static TableHandleQuery instance;

    public static TableHandleQuery getInstance() {
        if (instance == null) {
            instance = new TableHandleQuery();
        }
        return instance;
    }
}
