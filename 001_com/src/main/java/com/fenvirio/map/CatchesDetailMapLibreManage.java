/*
 * Shows the same non-interactive position map with MapLibre, whose map object and style arrive
 * asynchronously after construction. moveCamera always records the latest position, and only draws
 * it once mapReady is set at the end of the style callback; that callback then replays the
 * recorded position. The destroyed flag turns every later call and any late async callback into a
 * no-op. The started flag ties onStart and onStop to onCreate, onResume, onPause and onDestroy,
 * because the wrapper exposes no start or stop events.
 */
package com.fenvirio.map;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.selralix.R;

import org.maplibre.android.MapLibre;
import org.maplibre.android.annotations.IconFactory;
import org.maplibre.android.annotations.Marker;
import org.maplibre.android.annotations.MarkerOptions;
import org.maplibre.android.camera.CameraUpdateFactory;
import org.maplibre.android.geometry.LatLng;
import org.maplibre.android.maps.MapLibreMap;
import org.maplibre.android.maps.MapView;
import org.maplibre.android.maps.Style;

public class CatchesDetailMapLibreManage {
    /**
     * mapReady becomes true only after this style has loaded, so until then positions are only
     * recorded.
     */
    private static final String MAP_STYLE_URI = "https://tiles.openfreemap.org/styles/liberty";

    private final MapView mapView;

    private MapLibreMap map;

    private Marker positionMarker;

    private CatchesDetailMapManage.CallBack mapClickCallback;

    /**
     * Boxed so that null means no position has been requested yet, which the style callback checks
     * before replaying.
     */
    private Double pendingLatitude;

    private Double pendingLongitude;

    private boolean pendingMarker;

    /**
     * Once set, never cleared; async callbacks check it because they can arrive after onDestroy.
     */
    private boolean destroyed;

    /**
     * True between an onStart and its matching onStop, so neither is sent twice in a row.
     */
    private boolean started;

    private boolean mapReady;

    public CatchesDetailMapLibreManage(Context context, FrameLayout frameLayout) {
        // The MapLibre singleton is initialised before the MapView is created, using the
        // application context.
        MapLibre.getInstance(context.getApplicationContext());
        mapView = new MapView(context);
        frameLayout.addView(
                mapView,
                new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));

        mapView.getMapAsync(
                mapLibreMap -> {
                    // The map can be delivered after onDestroy; assigning it then would keep a
                    // reference that onDestroy already cleared.
                    if (destroyed) {
                        return;
                    }
                    map = mapLibreMap;
                    mapLibreMap.setStyle(
                            new Style.Builder().fromUri(MAP_STYLE_URI),
                            style -> {
                                if (destroyed) {
                                    return;
                                }
                                map.getUiSettings().setAllGesturesEnabled(false);
                                // Returning true consumes the click. The callback field is read at
                                // click time, so a listener set later still receives taps.
                                map.addOnMapClickListener(
                                        point -> {
                                            if (mapClickCallback != null) {
                                                mapClickCallback.OnMapClickListener();
                                            }
                                            return true;
                                        });
                                // Set only after gestures are off and the click listener is added,
                                // so no position is drawn on a half-configured map.
                                mapReady = true;
                                // Apply a position requested before the style finished loading.
                                if (pendingLatitude != null && pendingLongitude != null) {
                                    // Calling moveCamera again stores the same values and, now
                                    // that mapReady is true, draws them. For example,
                                    // moveCamera(10.5, 20.25, true) before the style loads only
                                    // records the point, and it is shown here. Only the last of
                                    // several early calls is replayed.
                                    moveCamera(pendingLatitude, pendingLongitude, pendingMarker);
                                }
                            });
                });
    }

    public void moveCamera(double lat, double lng, boolean isShowMarker) {
        if (destroyed) {
            return;
        }
        // Remembered so it can be replayed once the map is ready.
        pendingLatitude = lat;
        pendingLongitude = lng;
        pendingMarker = isShowMarker;
        // The map is not null when mapReady is set, but onDestroy clears map, so both are checked.
        if (!mapReady || map == null) {
            return;
        }
        // Unlike the other implementation, coordinates are used as given, with no conversion.
        LatLng latLng = new LatLng(lat, lng);
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 13));
        if (isShowMarker) {
            // Removes the previous marker along with any other annotations before adding the new
            // one.
            map.clear();
            positionMarker =
                    map.addMarker(
                            new MarkerOptions()
                                    .position(latLng)
                                    .icon(
                                            IconFactory.getInstance(mapView.getContext())
                                                    .fromResource(R.drawable.location_blue)));
        }
    }

    public void setOnMapClickListener(CatchesDetailMapManage.CallBack callBack) {
        // Only stored here, so it can be set before the map exists.
        mapClickCallback = callBack;
    }

    public void onCreate(Bundle savedInstanceState) {
        if (destroyed) {
            return;
        }
        mapView.onCreate(savedInstanceState);
        // Started straight after create, since the host forwards no onStart of its own.
        mapView.onStart();
        started = true;
    }

    public void onResume() {
        if (destroyed) {
            return;
        }
        // Restarts the view when a previous onPause stopped it.
        if (!started) {
            mapView.onStart();
            started = true;
        }
        mapView.onResume();
    }

    public void onPause() {
        if (destroyed) {
            return;
        }
        mapView.onPause();
        // Pause also stops the view, so the next onResume must start it again.
        if (started) {
            mapView.onStop();
            started = false;
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        if (destroyed) {
            return;
        }
        mapView.onSaveInstanceState(outState);
    }

    public void onDestroy() {
        if (destroyed) {
            return;
        }
        destroyed = true;
        // Handles destroy without a preceding pause, keeping the pause, stop, destroy order.
        if (started) {
            mapView.onPause();
            mapView.onStop();
            started = false;
        }
        mapView.onDestroy();
        // Dropping these references lets the map, marker and host callback be released. Any later
        // call returns early on destroyed.
        map = null;
        positionMarker = null;
        mapClickCallback = null;
    }
}
