// Stand-in for MapLibre Android (org.maplibre.android), whose map engine is a native library that cannot load under Robolectric: plain, the map keeps what it is given and draws nothing.
package org.maplibre.android.style.layers;

public class PropertyValue<T> {
    public final String name;
    public final T value;

    public PropertyValue(String name, T value) {
        this.name = name;
        this.value = value;
    }
}
