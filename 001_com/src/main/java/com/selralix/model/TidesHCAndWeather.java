package com.selralix.model;

public class TidesHCAndWeather {
    private String hc;
    private String wind;

    public String getHc() {
        return hc;
    }

    public String getWind() {
        return wind;
    }
}
