// Stand-in for the AMap SDK (com.amap.api.maps), whose map engine is a native library that cannot load under Robolectric: plain, the map keeps what it is given and draws nothing.
package com.amap.api.maps.offlinemap;

import java.util.ArrayList;

public class OfflineMapProvince {
    private String provinceName;
    private long size;
    private int state;
    private int completeCode;
    private final ArrayList<OfflineMapCity> cityList = new ArrayList<>();

    public String getProvinceName() {
        return provinceName;
    }

    public long getSize() {
        return size;
    }

    public int getState() {
        return state;
    }

    public int getCompleteCode() {
        return completeCode;
    }

    public ArrayList<OfflineMapCity> getCityList() {
        return cityList;
    }
}
