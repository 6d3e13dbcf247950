package com.selralix.model;

import java.io.Serializable;

public class PortInfo implements Serializable {
    private String ccind;
    private String cid;
    private String clanguage;
    private String country;
    private String createtime;
    private double datum;
    private double distance;
    private String ecountry;
    private String ename;
    private int geoNc;
    private String hc;
    private double latitude;
    private double longitude;
    private int nc;
    private String province;
    private String sortLetters;
    private String state;
    private int status;
    private String tid;
    private double timezone;
    private String tname;
    private int tversion;
    private String cIdMod;

    public String getCcind() {
        return ccind;
    }

    public void setCcind(String ccind) {
        this.ccind = ccind;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getClanguage() {
        return clanguage;
    }

    public void setClanguage(String clanguage) {
        this.clanguage = clanguage;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public double getDatum() {
        return datum;
    }

    public void setDatum(double datum) {
        this.datum = datum;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public String getEcountry() {
        return ecountry;
    }

    public void setEcountry(String ecountry) {
        this.ecountry = ecountry;
    }

    public String getEname() {
        return ename;
    }

    public void setEname(String ename) {
        this.ename = ename;
    }

    public int getGeoNc() {
        return geoNc;
    }

    public void setGeoNc(int geoNc) {
        this.geoNc = geoNc;
    }

    public String getHc() {
        return hc;
    }

    public void setHc(String hc) {
        this.hc = hc;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public int getNc() {
        return nc;
    }

    public void setNc(int nc) {
        this.nc = nc;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public double getTimezone() {
        return timezone;
    }

    public void setTimezone(double timezone) {
        this.timezone = timezone;
    }

    public String getTname() {
        return tname;
    }

    public void setTname(String tname) {
        this.tname = tname;
    }

    public int getTversion() {
        return tversion;
    }

    public void setTversion(int tversion) {
        this.tversion = tversion;
    }

    public String getcIdMod() {
        return cIdMod;
    }

    public void setcIdMod(String cIdMod) {
        this.cIdMod = cIdMod;
    }
}
