package com.selralix.util;

import org.osmdroid.ResourceProxy;
import org.osmdroid.tileprovider.MapTile;
import org.osmdroid.tileprovider.tilesource.OnlineTileSourceBase;

/**
 * Map tiles of a Google-style tile server: the base address (with language and layers) followed
 * by the tile's x, y and zoom.
 */
public class GoogleMapsTileSource extends OnlineTileSourceBase {

	public GoogleMapsTileSource(String name, ResourceProxy.string resourceId, int zoomMinLevel, int zoomMaxLevel,
								int tileSizePixels, String imageFilenameEnding, String[] baseUrls) {
		super(name, resourceId, zoomMinLevel, zoomMaxLevel, tileSizePixels, imageFilenameEnding, baseUrls);
	}

	@Override
	public String getTileURLString(MapTile tile) {
		return getBaseUrl() + "&x=" + tile.getX() + "&y=" + tile.getY() + "&z=" + tile.getZoomLevel();
	}
}
