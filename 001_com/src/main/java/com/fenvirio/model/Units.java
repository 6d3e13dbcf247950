package com.fenvirio.model;

/**
 * The display units chosen by the user, each as a code kept as text (stored as JSON in
 * SDBasePref): windSpeed 0 kts, 1 m/s, 2 km/h, 3 mph; length 0 m, else ft; temperature 0 C, else F;
 * airPressure 0 hPa, 1 kPa, 2 mbar, 3 bar, 4 mmHg; distance 0 km, 1 mile, 2 nautical mile.
 */
public class Units {
    private String windSpeed;
    private String length;
    private String temperature;
    private String airPressure;
    private String distance;

    public Units(String windSpeed, String length, String temperature, String airPressure, String distance) {
        this.windSpeed = windSpeed;
        this.length = length;
        this.temperature = temperature;
        this.airPressure = airPressure;
        this.distance = distance;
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
}
