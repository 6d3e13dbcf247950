// Stand-in for MapLibre Android (org.maplibre.android), whose map engine is a native library that cannot load under Robolectric: plain, the map keeps what it is given and draws nothing.
package org.maplibre.android.style.sources;

import org.maplibre.geojson.Feature;
import org.maplibre.geojson.FeatureCollection;
import org.maplibre.geojson.Geometry;

/** Holds its GeoJSON data as given. */
public class GeoJsonSource extends Source {
    private Object data;

    public GeoJsonSource(String id, Feature feature) {
        super(id);
        this.data = feature;
    }

    public GeoJsonSource(String id, FeatureCollection features) {
        super(id);
        this.data = features;
    }

    public GeoJsonSource(String id, Geometry geometry) {
        super(id);
        this.data = geometry;
    }

    public void setGeoJson(Feature feature) {
        this.data = feature;
    }

    public void setGeoJson(FeatureCollection features) {
        this.data = features;
    }

    public void setGeoJson(Geometry geometry) {
        this.data = geometry;
    }
}
