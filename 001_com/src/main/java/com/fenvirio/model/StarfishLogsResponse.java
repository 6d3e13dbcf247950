/*
 * Wraps one StarfishLogsData under data; it is null until setData is called.
 */
package com.fenvirio.model;

public class StarfishLogsResponse {
    private StarfishLogsData data;

    public StarfishLogsData getData() {
        return data;
    }

    public void setData(StarfishLogsData data) {
        this.data = data;
    }
}
