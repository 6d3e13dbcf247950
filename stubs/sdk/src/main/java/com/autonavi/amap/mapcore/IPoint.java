// Stand-in for the AMap SDK (com.amap.api.maps), whose map engine is a native library that cannot load under Robolectric: plain, the map keeps what it is given and draws nothing.
package com.autonavi.amap.mapcore;

public class IPoint {
    public int x;
    public int y;
}
