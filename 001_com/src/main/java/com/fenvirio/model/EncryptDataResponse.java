/*
 * Holds one encrypted payload string, encryptdata, with a plain getter and setter.
 */
package com.fenvirio.model;

public class EncryptDataResponse {
    private String encryptdata;

    public String getEncryptdata() {
        return encryptdata;
    }

    public void setEncryptdata(String encryptdata) {
        this.encryptdata = encryptdata;
    }
}
