package com.selralix.model;

public class Results {
    private Address_components[] address_components;
    private Geometry geometry;
    private String name;
    private String[] types;
    private String vicinity;

    public Address_components[] getAddress_components() {
        return address_components;
    }

    public Geometry getGeometry() {
        return geometry;
    }

    public String getName() {
        return name;
    }

    public String[] getTypes() {
        return types;
    }

    public String getVicinity() {
        return vicinity;
    }
}
