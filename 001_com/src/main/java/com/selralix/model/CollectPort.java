package com.selralix.model;

public class CollectPort {
    private String port;
    private String portId;
    private String userId;
    private String userno;

    public String getPort() {
        return port;
    }

    public String getPortId() {
        return portId;
    }

    public void setPortId(String portId) {
        this.portId = portId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserno() {
        return userno;
    }
}
