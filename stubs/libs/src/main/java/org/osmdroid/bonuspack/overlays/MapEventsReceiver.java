// Stands in for OSMBonusPack 4.x (org.osmdroid.bonuspack) MapEventsReceiver: taps on the map itself.
package org.osmdroid.bonuspack.overlays;

import org.osmdroid.util.GeoPoint;

public interface MapEventsReceiver {
    boolean singleTapConfirmedHelper(GeoPoint p);

    boolean longPressHelper(GeoPoint p);
}
