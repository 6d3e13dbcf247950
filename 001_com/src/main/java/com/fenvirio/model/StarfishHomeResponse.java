/*
 * Wraps one StarfishHomeDataModel under data; it is null until setData is called.
 */
package com.fenvirio.model;

public class StarfishHomeResponse {
    private StarfishHomeDataModel data;

    public StarfishHomeDataModel getData() {
        return data;
    }

    public void setData(StarfishHomeDataModel data) {
        this.data = data;
    }
}
