package com.selralix.model;

public class Address_components {
    private String long_name;
    private String[] types;

    public String getLong_name() {
        return long_name;
    }

    public String[] getTypes() {
        return types;
    }
}
