// Stands in for GalleryPicker (com.dhc.gallery) ImageLoader: its memory cache.
package com.dhc.gallery.utils;

import android.graphics.Bitmap;
import android.util.LruCache;

public class ImageLoader {

    private static final ImageLoader INSTANCE = new ImageLoader();
    private final LruCache<String, Bitmap> memCache = new LruCache<>(16);

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    public void clearMemory() {
        memCache.evictAll();
    }
}
