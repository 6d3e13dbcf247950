// Stand-in for MapLibre Android (org.maplibre.android), whose map engine is a native library that cannot load under Robolectric: plain, the map keeps what it is given and draws nothing.
package org.maplibre.android.camera;

/** Where the camera goes. */
public class CameraUpdate {
    private final CameraPosition position;

    CameraUpdate(CameraPosition position) {
        this.position = position;
    }

    /** The camera after this update, starting from the given one. */
    public CameraPosition getCameraPosition(CameraPosition current) {
        return new CameraPosition(position.target, Double.isNaN(position.zoom) ? current.zoom : position.zoom,
                current.tilt, current.bearing);
    }
}
