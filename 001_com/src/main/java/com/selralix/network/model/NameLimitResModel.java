package com.selralix.network.model;

public class NameLimitResModel {
    private String data;

    public String getData() {
        return data;
    }

    public static class ItemModel {
    }
}
