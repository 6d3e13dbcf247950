// Stand-in for the AMap search SDK (com.amap.api.services; the served 9.7.1 lacks onVisualSearched/VisualSearchResult the callers use): plain; a POI search asks the back-end stand-in (v3/place/text, as AMap's web API) when backend.url is set, else finds nothing.
package com.amap.api.services.poisearch;

import com.amap.api.services.core.PoiItemV2;

import java.util.ArrayList;

public class PoiResultV2 {
    private final PoiSearchV2.Query query;
    private final ArrayList<PoiItemV2> pois = new ArrayList<>();

    public PoiResultV2(PoiSearchV2.Query query) {
        this.query = query;
    }

    public PoiSearchV2.Query getQuery() {
        return query;
    }

    public ArrayList<PoiItemV2> getPois() {
        return pois;
    }
}
