// Stand-in for the AMap search SDK (com.amap.api.services; the served 9.7.1 lacks onVisualSearched/VisualSearchResult the callers use): plain; a POI search asks the back-end stand-in (v3/place/text, as AMap's web API) when backend.url is set, else finds nothing.
package com.amap.api.services.core;

public class AMapException extends Exception {
    public AMapException(String message) {
        super(message);
    }
}
