package com.selralix.abp.my.account.model;

import java.io.Serializable;

/**
 * The user's unit settings as key strings ("0", "1", ...), read by UnitsUtil. Wind speed
 * defaults to "2", the others to "0".
 */
public class Units implements Serializable {
    private String windSpeed;
    private String length;
    private String temperature;
    private String airPressure;
    private String distance;
    private String weight;

    public Units(String windSpeed, String length, String temperature, String airPressure, String distance, String weight) {
        this.windSpeed = windSpeed;
        this.length = length;
        this.temperature = temperature;
        this.airPressure = airPressure;
        this.distance = distance;
        this.weight = weight;
    }
    
    @Override
    public String toString() {
        return "Units{windSpeed='" + windSpeed + "', length='" + length + "', temperature='" + temperature
                + "', airPressure='" + airPressure + "', distance='" + distance + "', weight='" + weight + "'}";
    }

    public String getWindSpeed() {
        return windSpeed;
    }

    public void setWindSpeed(String windSpeed) {
        this.windSpeed = windSpeed;
    }

    public String getLength() {
        return length;
    }

    public void setLength(String length) {
        this.length = length;
    }

    public String getTemperature() {
        return temperature;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    public String getAirPressure() {
        return airPressure;
    }

    public void setAirPressure(String airPressure) {
        this.airPressure = airPressure;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }
}
