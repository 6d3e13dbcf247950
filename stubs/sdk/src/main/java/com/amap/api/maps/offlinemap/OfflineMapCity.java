// Stand-in for the AMap SDK (com.amap.api.maps), whose map engine is a native library that cannot load under Robolectric: plain, the map keeps what it is given and draws nothing.
package com.amap.api.maps.offlinemap;

public class OfflineMapCity {
    private String city;
    private long size;
    private int state;
    private int completeCode;

    public String getCity() {
        return city;
    }

    public long getSize() {
        return size;
    }

    public int getState() {
        return state;
    }

    public int getcompleteCode() {
        return completeCode;
    }
}
