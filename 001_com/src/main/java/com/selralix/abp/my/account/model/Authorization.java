package com.selralix.abp.my.account.model;

import java.io.Serializable;

/**
 * Result of authorizing another app to sign in with this account; sent back to that app as
 * JSON. On success the server's data is the access token.
 */
public class Authorization implements Serializable {
    private long code;
    private String data;
    private String accessToken;
    private long userno;
    private String packageName;

    public long getCode() {
        return code;
    }

    public void setCode(long code) {
        this.code = code;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public long getUserno() {
        return userno;
    }

    public void setUserno(long userno) {
        this.userno = userno;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
