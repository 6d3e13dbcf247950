// Stand-in for the AMap location SDK (com.amap.api.location): plain, no position is ever found.
package com.amap.api.location;

import android.location.Location;

import com.amap.api.location.core.AMapLocException;

public class AMapLocation extends Location {
    public static final int LOCATION_SUCCESS = 0;
    /** No GPS, Wi-Fi or cell information: no position. */
    public static final int ERROR_CODE_FAILURE_NOWIFIANDAP = 13;

    private final int errorCode;
    private final String errorInfo;
    private String city = "";
    private String country = "";

    public AMapLocation(String provider, int errorCode, String errorInfo) {
        super(provider);
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public AMapLocException getAMapException() {
        return new AMapLocException(errorCode, errorInfo);
    }

    public String getCity() {
        return city;
    }

    public String getCountry() {
        return country;
    }
}
