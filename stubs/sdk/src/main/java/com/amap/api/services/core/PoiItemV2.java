// Stand-in for the AMap search SDK (com.amap.api.services; the served 9.7.1 lacks onVisualSearched/VisualSearchResult the callers use): plain, every search finds nothing unless a test puts hits in PoiSearchV2.FOUND.
package com.amap.api.services.core;

/** A search hit; the stand-in search returns those a test puts in PoiSearchV2.FOUND. */
public class PoiItemV2 {
    private String title;
    private String snippet;
    private String provinceName;
    private String cityName;
    private String adName;
    private String typeDes;
    private LatLonPoint latLonPoint;

    public PoiItemV2(String id, LatLonPoint point, String title, String snippet) {
        this.latLonPoint = point;
        this.title = title;
        this.snippet = snippet;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public String getAdName() {
        return adName;
    }

    public String getTypeDes() {
        return typeDes;
    }

    public LatLonPoint getLatLonPoint() {
        return latLonPoint;
    }
}
