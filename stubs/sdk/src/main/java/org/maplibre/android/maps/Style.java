// Stand-in for MapLibre Android (org.maplibre.android), whose map engine is a native library that cannot load under Robolectric: plain, the map keeps what it is given and draws nothing.
package org.maplibre.android.maps;

import android.graphics.Bitmap;

import org.maplibre.android.style.layers.Layer;
import org.maplibre.android.style.sources.Source;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Holds the sources, layers and images it is given; the style's own URI is never fetched. */
public class Style {
    private final Map<String, Source> sources = new LinkedHashMap<>();
    private final Map<String, Layer> layers = new LinkedHashMap<>();
    private final Map<String, Bitmap> images = new LinkedHashMap<>();

    Style() {
    }

    public boolean isFullyLoaded() {
        return true;
    }

    public void addImage(String name, Bitmap image) {
        images.put(name, image);
    }

    public void removeImage(String name) {
        images.remove(name);
    }

    public void addSource(Source source) {
        sources.put(source.getId(), source);
    }

    public boolean removeSource(String id) {
        return sources.remove(id) != null;
    }

    @SuppressWarnings("unchecked")
    public <T extends Source> T getSourceAs(String id) {
        return (T) sources.get(id);
    }

    public List<Source> getSources() {
        return new ArrayList<>(sources.values());
    }

    public void addLayer(Layer layer) {
        layers.put(layer.getId(), layer);
    }

    public boolean removeLayer(String id) {
        return layers.remove(id) != null;
    }

    public Layer getLayer(String id) {
        return layers.get(id);
    }

    public List<Layer> getLayers() {
        return new ArrayList<>(layers.values());
    }

    public static class Builder {
        private String uri;

        public Builder fromUri(String uri) {
            this.uri = uri;
            return this;
        }
    }

    public interface OnStyleLoaded {
        void onStyleLoaded(Style style);
    }
}
