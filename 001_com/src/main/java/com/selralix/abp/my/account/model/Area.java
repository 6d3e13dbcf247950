package com.selralix.abp.my.account.model;

import java.io.Serializable;
import java.util.List;

/**
 * Areas of a country: each entry is a row of strings.
 */
public class Area implements Serializable {
    private int code;
    private String lang;
    private List<List<String>> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public List<List<String>> getData() {
        return data;
    }

    public void setData(List<List<String>> data) {
        this.data = data;
    }
}
