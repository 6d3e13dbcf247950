// Stand-in for the old Google Places UI (com.google.android.gms.location.places): plain, no place is ever picked.
package com.google.android.gms.location.places;

import com.google.android.gms.maps.model.LatLng;

public interface Place {
    LatLng getLatLng();
}
