// Stand-in for the AMap search SDK (com.amap.api.services; the served 9.7.1 lacks onVisualSearched/VisualSearchResult the callers use): plain; a POI search asks the back-end stand-in (v3/place/text, as AMap's web API) when backend.url is set, else finds nothing.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItemV2;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * Answers a POI search from the back-end stand-in at the system property backend.url, on its
 * route v3/place/text (the keywords, city, offset and page of AMap's web API; the answer's "pois"
 * carry name, type, pname, cityname, adname, address and location "lng,lat"). Without the
 * setting, or when that fails, the search succeeds with no POIs.
 */
public class PoiSearchV2 {
    /** AMap's code for a search that succeeded. */
    private static final int CODE_SUCCESS = 1000;

    private final Query query;
    private OnPoiSearchListener listener;

    public PoiSearchV2(Context context, Query query) throws AMapException {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        OnPoiSearchListener l = listener;
        if (l != null) {
            new Thread(() -> {
                PoiResultV2 result = new PoiResultV2(query);
                String base = System.getProperty("backend.url");
                if (base != null && !base.isEmpty()) {
                    try {
                        result.getPois().addAll(fetch(base));
                    } catch (Exception ignored) {
                        // No back end: the search finds nothing.
                    }
                }
                new Handler(Looper.getMainLooper()).post(() -> l.onPoiSearched(result, CODE_SUCCESS));
            }).start();
        }
    }

    private java.util.List<PoiItemV2> fetch(String base) throws Exception {
        String url = base + (base.endsWith("/") ? "" : "/") + "v3/place/text?keywords="
                + URLEncoder.encode(query.query, "UTF-8") + "&city=" + URLEncoder.encode(query.city == null ? "" : query.city, "UTF-8")
                + "&offset=" + query.pageSize + "&page=" + query.pageNum;
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        java.util.List<PoiItemV2> pois = new java.util.ArrayList<>();
        try (InputStream in = connection.getInputStream()) {
            JsonObject answer = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            if (!answer.has("pois")) return pois;
            for (JsonElement element : answer.getAsJsonArray("pois")) {
                JsonObject poi = element.getAsJsonObject();
                String[] lngLat = text(poi, "location").split(",");
                PoiItemV2 item = new PoiItemV2(text(poi, "id"), new LatLonPoint(Double.parseDouble(lngLat[1]),
                        Double.parseDouble(lngLat[0])), text(poi, "name"), text(poi, "address"));
                item.setProvinceName(text(poi, "pname"));
                item.setCityName(text(poi, "cityname"));
                item.setAdName(text(poi, "adname"));
                item.setTypeDes(text(poi, "type"));
                pois.add(item);
            }
        } finally {
            connection.disconnect();
        }
        return pois;
    }

    private static String text(JsonObject object, String name) {
        return object.has(name) && !object.get(name).isJsonNull() ? object.get(name).getAsString() : null;
    }

    public static class Query {
        private final String query;
        private final String category;
        private final String city;
        private int pageSize = 10;
        private int pageNum = 1;

        public Query(String query, String category, String city) {
            this.query = query;
            this.category = category;
            this.city = city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }
    }

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResultV2 result, int rCode);

        void onPoiItemSearched(PoiItemV2 item, int rCode);

        void onVisualSearched(VisualSearchResult result, int rCode);
    }
}
