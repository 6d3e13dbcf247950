// Stands in for the osmdroid tile CacheManager the app took from osmdroid's wrapper samples: the size of the tile
// cache on disk, and emptying it.
package org.osmdroid.google.wrapper.v2;

import org.osmdroid.tileprovider.constants.OpenStreetMapTileProviderConstants;
import org.osmdroid.views.MapView;

import java.io.File;

public class CacheManager {

    private final MapView mMapView;

    public CacheManager(MapView mapView) {
        mMapView = mapView;
    }

    /** Bytes used by the cached tiles. */
    public long currentCacheUsage() {
        return directorySize(OpenStreetMapTileProviderConstants.TILE_PATH_BASE);
    }

    /** Deletes the cached tiles. */
    public void clearCacheUsage() {
        deleteContents(OpenStreetMapTileProviderConstants.TILE_PATH_BASE);
        mMapView.invalidate();
    }

    private static long directorySize(File dir) {
        long size = 0;
        File[] files = dir.listFiles();
        if (files == null) {
            return 0;
        }
        for (File file : files) {
            size += file.isDirectory() ? directorySize(file) : file.length();
        }
        return size;
    }

    private static void deleteContents(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                deleteContents(file);
            }
            file.delete();
        }
    }
}
