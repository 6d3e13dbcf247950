/*
 * Wraps an int code and a ConfigValueData payload. The payload is null until setData runs, so
 * check it before reading config values.
 */
package com.fenvirio.model;

public class ConfigValueResponse {
    private int code;
    private ConfigValueData data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public ConfigValueData getData() {
        return data;
    }

    public void setData(ConfigValueData data) {
        this.data = data;
    }
}
