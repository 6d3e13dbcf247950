/*
 * Plain bean for one IFS dataset: a list of forecast time strings plus sixteen lists of doubles
 * for surface and wind values. Fields are declared in alphabetical order, while the getters and
 * setters appear in a different order; the order has no effect on behavior. Setters store the
 * given list reference without copying or validating it, and a list never set stays null. Nothing
 * enforces that the value lists match ftime in length.
 */
package com.fenvirio.model;

import java.util.List;

public class ForecastECMVFIFSDataset {
    /**
     * Cloud cover comes as an overall list and a separate high-level list; they are independent
     * fields with no link between them.
     */
    private List<Double> cloud_cover;
    private List<Double> cloud_cover_high;
    private List<Double> dew_point_2m;
    /**
     * Time stamps stay as strings here; converting them to times is left to the code that reads
     * this dataset.
     */
    private List<String> ftime;
    private List<Double> precipitation;
    private List<Double> pressure_msl;
    private List<Double> sea_surface_temperature;
    private List<Double> snow_depth;
    private List<Double> temperature_2m;
    private List<Double> visibility;
    /**
     * Wind at 10m, 100m and 200m is held as separate speed and direction lists rather than paired
     * entries, so nothing here keeps each pair in step.
     */
    private List<Double> wind_100m_direction;
    private List<Double> wind_100m_speed;
    private List<Double> wind_10m_direction;
    private List<Double> wind_10m_speed;
    private List<Double> wind_200m_direction;
    private List<Double> wind_200m_speed;
    /**
     * Gusts have only a 10m list, with no direction counterpart.
     */
    private List<Double> wind_gusts_10m;

    public List<Double> getSnow_depth() {
        return snow_depth;
    }

    public void setSnow_depth(List<Double> snow_depth) {
        this.snow_depth = snow_depth;
    }

    public List<String> getFtime() {
        return ftime;
    }

    public void setFtime(List<String> ftime) {
        this.ftime = ftime;
    }

    public List<Double> getTemperature_2m() {
        return temperature_2m;
    }

    public void setTemperature_2m(List<Double> temperature_2m) {
        this.temperature_2m = temperature_2m;
    }

    public List<Double> getDew_point_2m() {
        return dew_point_2m;
    }

    public void setDew_point_2m(List<Double> dew_point_2m) {
        this.dew_point_2m = dew_point_2m;
    }

    public List<Double> getPrecipitation() {
        return precipitation;
    }

    public void setPrecipitation(List<Double> precipitation) {
        this.precipitation = precipitation;
    }

    public List<Double> getWind_gusts_10m() {
        return wind_gusts_10m;
    }

    public void setWind_gusts_10m(List<Double> wind_gusts_10m) {
        this.wind_gusts_10m = wind_gusts_10m;
    }

    public List<Double> getCloud_cover() {
        return cloud_cover;
    }

    public void setCloud_cover(List<Double> cloud_cover) {
        this.cloud_cover = cloud_cover;
    }

    public List<Double> getCloud_cover_high() {
        return cloud_cover_high;
    }

    public void setCloud_cover_high(List<Double> cloud_cover_high) {
        this.cloud_cover_high = cloud_cover_high;
    }

    public List<Double> getVisibility() {
        return visibility;
    }

    public void setVisibility(List<Double> visibility) {
        this.visibility = visibility;
    }

    public List<Double> getPressure_msl() {
        return pressure_msl;
    }

    public void setPressure_msl(List<Double> pressure_msl) {
        this.pressure_msl = pressure_msl;
    }

    public List<Double> getWind_10m_speed() {
        return wind_10m_speed;
    }

    public void setWind_10m_speed(List<Double> wind_10m_speed) {
        this.wind_10m_speed = wind_10m_speed;
    }

    public List<Double> getWind_10m_direction() {
        return wind_10m_direction;
    }

    public void setWind_10m_direction(List<Double> wind_10m_direction) {
        this.wind_10m_direction = wind_10m_direction;
    }

    public List<Double> getWind_100m_speed() {
        return wind_100m_speed;
    }

    public void setWind_100m_speed(List<Double> wind_100m_speed) {
        this.wind_100m_speed = wind_100m_speed;
    }

    public List<Double> getWind_100m_direction() {
        return wind_100m_direction;
    }

    public void setWind_100m_direction(List<Double> wind_100m_direction) {
        this.wind_100m_direction = wind_100m_direction;
    }

    public List<Double> getWind_200m_speed() {
        return wind_200m_speed;
    }

    public void setWind_200m_speed(List<Double> wind_200m_speed) {
        this.wind_200m_speed = wind_200m_speed;
    }

    public List<Double> getWind_200m_direction() {
        return wind_200m_direction;
    }

    public void setWind_200m_direction(List<Double> wind_200m_direction) {
        this.wind_200m_direction = wind_200m_direction;
    }

    public List<Double> getSea_surface_temperature() {
        return sea_surface_temperature;
    }

    public void setSea_surface_temperature(List<Double> sea_surface_temperature) {
        this.sea_surface_temperature = sea_surface_temperature;
    }
}
