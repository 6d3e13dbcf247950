/*
 * Carries unit names for temperature, air pressure, length and wind speed as public strings,
 * filled in by the constructor.
 */
package com.fenvirio.model;

//单位配置
public class CompareUnitsModel {
    public String temperature, airPressure, length, windSpeed;

    public CompareUnitsModel(String temperature, String airPressure, String length, String windSpeed) {
        this.temperature = temperature;
        this.airPressure = airPressure;
        this.length = length;
        this.windSpeed = windSpeed;
    }
}
