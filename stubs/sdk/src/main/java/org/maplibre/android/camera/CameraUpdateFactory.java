// Stand-in for MapLibre Android (org.maplibre.android), whose map engine is a native library that cannot load under Robolectric: plain, no map is drawn.
package org.maplibre.android.camera;

public class CameraUpdateFactory {
}
