/*
 * Parses the cached and n_cache entries of a JSON response into flat string maps held on the
 * object. Each loader reads a string field that itself holds JSON text, copies each top-level key
 * with its value turned into a string, and replaces the matching map. json and extraCache are
 * declared here but not filled by these methods.
 */
package com.belrenor.ad;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

/**
 * 预解析的 cache 字段
 *
 */
public abstract class ParsedCache {
    public JSONObject json;
    public HashMap cached;
    public HashMap nCache;
    public HashMap extraCache;

    /**
     * 解析 n_cache
     *
     * @param data n_cache
     */
    public final void loadNCache(JSONObject data) {
        // data must be non-null. A missing key gives an empty string, which skips parsing and
        // leaves an empty map.
        String nCacheJsonStr = data.optString("n_cache");
        HashMap nCacheMap = new HashMap();

        if (!TextUtils.isEmpty(nCacheJsonStr)) {
            try {
                JSONObject jsonObject = new JSONObject(nCacheJsonStr);
                Iterator<String> iterator = jsonObject.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    // optString turns nested objects or numbers into text: {"a":1} stores "1"
                    // under "a".
                    String value = jsonObject.optString(key);
                    nCacheMap.put(key, value);
                }
            } catch (Throwable e) {
            }
        }

        // If the text is not valid JSON the map stays empty, and the field is still replaced,
        // dropping its earlier contents.
        this.nCache = nCacheMap;
    }

    /**
     * 解析 cache
     *
     * @param data cache
     */
    public final void loadCached(JSONObject data) {
        // Same steps as loadNCache, reading the "cached" key into the cached field.
        String cachedJsonStr = data.optString("cached");
        HashMap cachedMap = new HashMap();

        if (!TextUtils.isEmpty(cachedJsonStr)) {
            try {
                JSONObject jsonObject = new JSONObject(cachedJsonStr);
                Iterator<String> iterator = jsonObject.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    String value = jsonObject.optString(key);
                    cachedMap.put(key, value);
                }
            } catch (Throwable e) {
            }
        }

        this.cached = cachedMap;
    }
}
