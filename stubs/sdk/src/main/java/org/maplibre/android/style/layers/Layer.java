// Stand-in for MapLibre Android (org.maplibre.android), whose map engine is a native library that cannot load under Robolectric: plain, the map keeps what it is given and draws nothing.
package org.maplibre.android.style.layers;

import org.maplibre.android.style.expressions.Expression;

import java.util.LinkedHashMap;
import java.util.Map;

/** A layer held by id with its properties and filter. */
public abstract class Layer {
    private final String id;
    protected final String sourceId;
    private final Map<String, Object> properties = new LinkedHashMap<>();
    protected Expression filter;
    protected float minZoom;

    protected Layer(String id, String sourceId) {
        this.id = id;
        this.sourceId = sourceId;
    }

    public String getId() {
        return id;
    }

    public void setProperties(PropertyValue<?>... values) {
        for (PropertyValue<?> value : values) {
            properties.put(value.name, value.value);
        }
    }

    public void setMinZoom(float minZoom) {
        this.minZoom = minZoom;
    }
}
