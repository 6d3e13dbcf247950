package com.selralix.model;

public class CountryLanguage {
    private String cid;
    private String sid;
    private String tid;
    private String tlanguage;
    private String tvalue;
    private int tversion;
    private String sortLetters;

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getTlanguage() {
        return tlanguage;
    }

    public void setTlanguage(String tlanguage) {
        this.tlanguage = tlanguage;
    }

    public String getTvalue() {
        return tvalue;
    }

    public void setTvalue(String tvalue) {
        this.tvalue = tvalue;
    }

    public int getTversion() {
        return tversion;
    }

    public void setTversion(int tversion) {
        this.tversion = tversion;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    public String getSortLetters() {
        return sortLetters;
    }
}
