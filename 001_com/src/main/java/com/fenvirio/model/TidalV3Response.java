/*
 * Wraps one TidalV3DataModel under data; it is null until setData is called.
 */
package com.fenvirio.model;

public class TidalV3Response {
    private TidalV3DataModel data;

    public TidalV3DataModel getData() {
        return data;
    }

    public void setData(TidalV3DataModel data) {
        this.data = data;
    }
}
