package com.fenvirio.model;

/**
 * The signed-in user handed to a web page: user number, token and the login header.
 */
public class WebUserModel {
    private long id;
    private String token;
    private String authorization;

    public void setId(long id) {
        this.id = id;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setAuthorization(String authorization) {
        this.authorization = authorization;
    }
}
