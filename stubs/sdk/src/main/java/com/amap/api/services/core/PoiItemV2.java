// Stand-in for the AMap search SDK (com.amap.api.services; the served 9.7.1 lacks onVisualSearched/VisualSearchResult the callers use): plain; a POI search asks the back-end stand-in (v3/place/text, as AMap's web API) when backend.url is set, else finds nothing.
package com.amap.api.services.core;

/** A search hit. */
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

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setAdName(String adName) {
        this.adName = adName;
    }

    public void setTypeDes(String typeDes) {
        this.typeDes = typeDes;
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
