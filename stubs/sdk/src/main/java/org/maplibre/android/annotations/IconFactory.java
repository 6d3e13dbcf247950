// Stand-in for MapLibre Android (org.maplibre.android), whose map engine is a native library that cannot load under Robolectric: plain, the map keeps what it is given and draws nothing.
package org.maplibre.android.annotations;

import android.content.Context;

/** Icons are only held, never drawn, so no bitmap is decoded. */
public class IconFactory {
    private static final IconFactory INSTANCE = new IconFactory();

    public static IconFactory getInstance(Context context) {
        return INSTANCE;
    }

    public Icon fromResource(int resourceId) {
        return new Icon(resourceId);
    }
}
