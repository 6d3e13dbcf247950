package com.selralix.model;

public class Results {
    private String address_components;
    private String geometry;
    private String name;
    private String types;
    private String vicinity;

    public String getAddress_components() {
        return address_components;
    }

    public String getGeometry() {
        return geometry;
    }

    public String getName() {
        return name;
    }

    public String getTypes() {
        return types;
    }

    public String getVicinity() {
        return vicinity;
    }
}
