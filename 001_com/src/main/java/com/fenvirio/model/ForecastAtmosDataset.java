/*
 * Mutable holder for one atmospheric forecast block: a list of forecast time strings plus fourteen
 * lists of doubles, split into a wdir family and a wind family. Each family has a base list and
 * lists suffixed grd20, grd30, grd40, grd50, grd80 and grd100. Every field has a plain getter and
 * setter with no checks, so each list stays null until its setter runs. Setters keep the caller's
 * list reference rather than copying it, and getters return that same reference, so an edit made
 * through either side is seen by every holder of this object.
 */
package com.fenvirio.model;

import java.util.List;

public class ForecastAtmosDataset {
    /**
     * Forecast times are kept as raw strings; nothing here parses them or checks that their count
     * matches any value list.
     */
    private List<String> ftime;
    /**
     * Base direction list; the grd-suffixed lists below share its type and its getter/setter
     * pattern but are stored independently.
     */
    private List<Double> wdir;
    private List<Double> wdir_grd100;
    private List<Double> wdir_grd20;
    private List<Double> wdir_grd30;
    private List<Double> wdir_grd40;
    private List<Double> wdir_grd50;
    private List<Double> wdir_grd80;
    /**
     * Base wind list; no code here ties its length to wdir or ftime, so any pairing by position is
     * up to the reader.
     */
    private List<Double> wind;
    private List<Double> wind_grd100;
    private List<Double> wind_grd20;
    private List<Double> wind_grd30;
    private List<Double> wind_grd40;
    private List<Double> wind_grd50;
    private List<Double> wind_grd80;

    public List<String> getFtime() {
        return ftime;
    }

    public void setFtime(List<String> ftime) {
        this.ftime = ftime;
    }

    public List<Double> getWdir() {
        return wdir;
    }

    public void setWdir(List<Double> wdir) {
        this.wdir = wdir;
    }

    public List<Double> getWind() {
        return wind;
    }

    public void setWind(List<Double> wind) {
        this.wind = wind;
    }

    public List<Double> getWdir_grd20() {
        return wdir_grd20;
    }

    public void setWdir_grd20(List<Double> wdir_grd20) {
        this.wdir_grd20 = wdir_grd20;
    }

    public List<Double> getWind_grd20() {
        return wind_grd20;
    }

    public void setWind_grd20(List<Double> wind_grd20) {
        this.wind_grd20 = wind_grd20;
    }

    public List<Double> getWdir_grd30() {
        return wdir_grd30;
    }

    public void setWdir_grd30(List<Double> wdir_grd30) {
        this.wdir_grd30 = wdir_grd30;
    }

    public List<Double> getWind_grd30() {
        return wind_grd30;
    }

    public void setWind_grd30(List<Double> wind_grd30) {
        this.wind_grd30 = wind_grd30;
    }

    public List<Double> getWdir_grd40() {
        return wdir_grd40;
    }

    public void setWdir_grd40(List<Double> wdir_grd40) {
        this.wdir_grd40 = wdir_grd40;
    }

    public List<Double> getWind_grd40() {
        return wind_grd40;
    }

    public void setWind_grd40(List<Double> wind_grd40) {
        this.wind_grd40 = wind_grd40;
    }

    public List<Double> getWdir_grd50() {
        return wdir_grd50;
    }

    public void setWdir_grd50(List<Double> wdir_grd50) {
        this.wdir_grd50 = wdir_grd50;
    }

    public List<Double> getWind_grd50() {
        return wind_grd50;
    }

    public void setWind_grd50(List<Double> wind_grd50) {
        this.wind_grd50 = wind_grd50;
    }

    public List<Double> getWdir_grd80() {
        return wdir_grd80;
    }

    public void setWdir_grd80(List<Double> wdir_grd80) {
        this.wdir_grd80 = wdir_grd80;
    }

    public List<Double> getWind_grd80() {
        return wind_grd80;
    }

    public void setWind_grd80(List<Double> wind_grd80) {
        this.wind_grd80 = wind_grd80;
    }

    public List<Double> getWdir_grd100() {
        return wdir_grd100;
    }

    public void setWdir_grd100(List<Double> wdir_grd100) {
        this.wdir_grd100 = wdir_grd100;
    }

    public List<Double> getWind_grd100() {
        return wind_grd100;
    }

    public void setWind_grd100(List<Double> wind_grd100) {
        this.wind_grd100 = wind_grd100;
    }
}
