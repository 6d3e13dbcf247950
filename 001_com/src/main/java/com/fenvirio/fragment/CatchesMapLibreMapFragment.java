/*
 * Hosts a MapLibre map in a fragment that builds its own MapView, loads a style asynchronously and
 * only then installs camera, click, marker and info-window listeners in initMap. Callers drive it
 * through public methods, most of which do nothing while map is null, that is before the async
 * callback or after onDestroyView. Markers are tracked in two maps: markers keyed by a type, title
 * and geohash key (geohash alone for type 201) and markerInfos keyed by the geohash, which is also
 * stored as each marker's snippet. The my-location dot is a GeoJSON source and symbol layer in the
 * style rather than a marker. Lifecycle callbacks are forwarded to the MapView.
 */
package com.fenvirio.fragment;

import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selralix.R;
import com.selralix.abp.other.catchesMap.bean.MarkerInfoBean;
import com.selralix.library.algorithm.Geohash;
import com.fenvirio.base.BaseFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.maplibre.android.MapLibre;
import org.maplibre.android.annotations.IconFactory;
import org.maplibre.android.annotations.Marker;
import org.maplibre.android.annotations.MarkerOptions;
import org.maplibre.android.annotations.Polyline;
import org.maplibre.android.annotations.PolylineOptions;
import org.maplibre.android.camera.CameraPosition;
import org.maplibre.android.camera.CameraUpdateFactory;
import org.maplibre.android.geometry.LatLng;
import org.maplibre.android.maps.MapLibreMap;
import org.maplibre.android.maps.MapView;
import org.maplibre.android.maps.Style;
import org.maplibre.android.maps.UiSettings;
import org.maplibre.android.style.layers.PropertyFactory;
import org.maplibre.android.style.layers.SymbolLayer;
import org.maplibre.android.style.sources.GeoJsonSource;
import org.maplibre.geojson.Feature;
import org.maplibre.geojson.Point;

public class CatchesMapLibreMapFragment extends BaseFragment {

    /**
     * Style requested in onCreateView through the styleUri field, which starts with this value.
     */
    public static final String DEFAULT_STYLE_URI = "https://tiles.openfreemap.org/styles/liberty";
    /**
     * Bit flags for setMapGestures: scroll is bit 0 (1), zoom is bit 4 (16), so ALL is 17 and each
     * bit is tested on its own.
     */
    public static final int MAP_GESTURE_NONE = 0;
    public static final int MAP_GESTURE_SCROLL = 1;
    public static final int MAP_GESTURE_ZOOM = 1 << 4;
    public static final int MAP_GESTURE_ALL = MAP_GESTURE_SCROLL | MAP_GESTURE_ZOOM;
    public static final int MAP_LAYER_2D = 0;
    public static final int MAP_LAYER_SATELLITE = 1;

    /**
     * Shared IDs for the location source, symbol layer and icon image; addMyLocationMark creates
     * them on its first call and clear removes them.
     */
    private static final String MY_LOCATION_SOURCE = "my-location-source";
    private static final String MY_LOCATION_LAYER = "my-location-layer";
    private static final String MY_LOCATION_IMAGE = "my-location-image";

    private MapView mapView;
    private MapLibreMap map;
    private IconFactory iconFactory;
    private MapCombinationEvent event;
    private OnMarkerClickListener markerClickListener;
    private OnMapClickListener mapClickListener;
    private OnMapLongClickListener mapLongClickListener;
    private InfoWindowGenerator infoWindowGenerator;

    private String styleUri = DEFAULT_STYLE_URI;
    /**
     * Keyed by the composite key built in addMarkerInternal; putting an existing key returns the
     * old marker so it can be removed from the map.
     */
    private final Map<String, Marker> markers = new HashMap<>();
    /**
     * Keyed by geohash, the same string stored as the marker's snippet, so click and info-window
     * handlers can find the bean from a Marker.
     */
    private final Map<String, MarkerInfoBean> markerInfos = new HashMap<>();
    /**
     * Marker that showInfoWindow selects; set by a marker tap or by showAndMoveToCollectedMarker.
     */
    private Marker selectedInfoMarker;
    /**
     * When non-empty, its last marker anchors the preview line that updatePreview draws to the
     * camera center.
     */
    private final List<Marker> measureMarkers = new ArrayList<>();
    private Polyline previewLine;
    /**
     * Kept between calls so a location update without an angle reuses the last heading; starts at
     * 0.
     */
    private float myLocationAngle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // MapLibre has to be initialised with a context before onCreateView constructs the
        // MapView.
        MapLibre.getInstance(requireContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mapView = new MapView(requireContext());
        mapView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // The MapView needs onCreate before getMapAsync; map stays null until the callback runs.
        mapView.onCreate(savedInstanceState);
        mapView.getMapAsync(mapLibreMap -> {
            map = mapLibreMap;
            // initMap runs only once the style has loaded, so iconFactory and all listeners exist
            // from then on and onMapLoaded fires last.
            map.setStyle(new Style.Builder().fromUri(styleUri), style -> initMap());
        });
        return mapView;
    }

    private void initMap() {
        iconFactory = IconFactory.getInstance(requireContext());
        UiSettings settings = map.getUiSettings();
        // Rotation and tilt are disabled here and again by setMapGestures.
        settings.setRotateGesturesEnabled(false);
        settings.setTiltGesturesEnabled(false);

        // updatePreview runs on move start and on every move so the preview line keeps ending at
        // the current camera center.
        map.addOnCameraMoveStartedListener(reason -> {
            if (event != null) {
                event.onCameraMoveStart();
            }
            updatePreview();
        });
        map.addOnCameraMoveListener(this::updatePreview);
        // When motion stops the center is reported as [latitude, longitude] with zoom narrowed to
        // float.
        map.addOnCameraIdleListener(() -> {
            if (event != null) {
                CameraPosition position = map.getCameraPosition();
                event.onCameraChangeFinish(new double[]{
                        position.target.getLatitude(),
                        position.target.getLongitude()
                }, (float) position.zoom);
            }
        });
        map.addOnMapClickListener(point -> {
            if (mapClickListener != null) {
                mapClickListener.onMapClick(point.getLatitude(), point.getLongitude());
            }
            // After the listener, any open info window is closed; returning true consumes the
            // click.
            map.deselectMarkers();
            return true;
        });
        map.addOnMapLongClickListener(point -> {
            if (mapLongClickListener != null) {
                mapLongClickListener.onMapLongClick(point.getLatitude(), point.getLongitude());
            }
            return true;
        });
        // The bean is found by the marker's snippet (its geohash); the marker is remembered for
        // showInfoWindow even when no listener handles the tap, and returning false leaves the tap
        // to MapLibre's default handling.
        map.setOnMarkerClickListener(marker -> {
            MarkerInfoBean info = markerInfos.get(markerKey(marker));
            if (info == null) {
                info = markerInfoFromSnippet(marker);
            }
            selectedInfoMarker = marker;
            return markerClickListener != null && markerClickListener.onMarkerClick(info);
        });
        // No custom window is produced without both a generator and a stored bean.
        map.setInfoWindowAdapter(marker -> {
            MarkerInfoBean info = markerInfos.get(markerKey(marker));
            return infoWindowGenerator == null || info == null ? null : infoWindowGenerator.generateInfoWindow(info);
        });
        if (event != null) {
            event.onMapLoaded();
        }
    }

    private String markerKey(Marker marker) {
        return marker.getSnippet();
    }

    private MarkerInfoBean markerInfoFromSnippet(Marker marker) {
        String geohash = marker.getSnippet();
        return markerInfos.get(geohash);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mapView != null) {
            mapView.onStart();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mapView != null) {
            mapView.onResume();
        }
    }

    @Override
    public void onPause() {
        // Pause and stop reach the MapView before super, while start and resume reach it after
        // super.
        if (mapView != null) {
            mapView.onPause();
        }
        super.onPause();
    }

    @Override
    public void onStop() {
        if (mapView != null) {
            mapView.onStop();
        }
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        // clear runs while map is still set so markers and location style objects can be removed;
        // nulling the references afterwards turns later calls into no-ops.
        clear();
        if (mapView != null) {
            mapView.onDestroy();
        }
        map = null;
        mapView = null;
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mapView != null) {
            mapView.onSaveInstanceState(outState);
        }
    }

    public void setEvent(MapCombinationEvent event) {
        this.event = event;
    }

    public void setMarkerClickListener(OnMarkerClickListener markerClickListener) {
        this.markerClickListener = markerClickListener;
    }

    public void setMapClickListener(OnMapClickListener mapClickListener) {
        this.mapClickListener = mapClickListener;
    }

    public void setMapLongClickListener(OnMapLongClickListener mapLongClickListener) {
        this.mapLongClickListener = mapLongClickListener;
    }

    public void setInfoWindowGenerator(InfoWindowGenerator infoWindowGenerator) {
        this.infoWindowGenerator = infoWindowGenerator;
    }

    /**
     * Example: MAP_GESTURE_SCROLL (1) enables scrolling and disables zoom, MAP_GESTURE_ALL (17)
     * enables both, MAP_GESTURE_NONE (0) disables both; ignored while map is null.
     */
    public void setMapGestures(int gestures) {
        if (map == null) {
            return;
        }
        UiSettings settings = map.getUiSettings();
        settings.setScrollGesturesEnabled((gestures & MAP_GESTURE_SCROLL) != 0);
        settings.setZoomGesturesEnabled((gestures & MAP_GESTURE_ZOOM) != 0);
        settings.setRotateGesturesEnabled(false);
        settings.setTiltGesturesEnabled(false);
    }

    public float getZoom() {
        // Returns 0 while map is null.
        return map == null ? 0f : (float) map.getCameraPosition().zoom;
    }

    public void moveToPointCenter(String geohash) {
        // Geohash.decode yields [latitude, longitude] here; the camera jumps without animation to
        // zoom 12.
        double[] geoPoint = Geohash.decode(geohash);
        moveCameraTo(geoPoint[0], geoPoint[1], (float) getDefaultZoom());
    }

    public void moveToPointCenter2(String geohash, float zoom) {
        // Same jump as moveToPointCenter but at the caller's zoom.
        double[] geoPoint = Geohash.decode(geohash);
        moveCameraTo(geoPoint[0], geoPoint[1], zoom);
    }

    public void moveToPointCenterWithAnim(double latitude, double longitude) {
        moveToPointCenterWithAnim(latitude, longitude, null, null);
    }

    public void moveToPointCenterWithAnim(double latitude, double longitude,
                                          Float zoom,
                                          CancelableCallback callback) {
        if (map == null) {
            return;
        }
        // A null zoom keeps the current zoom; the move lasts 300 ms and MapLibre's callback is
        // relayed to the caller's optional one.
        double targetZoom = zoom == null ? map.getCameraPosition().zoom : zoom;
        map.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), targetZoom),
                300,
                new MapLibreMap.CancelableCallback() {
                    @Override
                    public void onCancel() {
                        if (callback != null) {
                            callback.onCancel();
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (callback != null) {
                            callback.onFinish();
                        }
                    }
                });
    }

    /**
     * Instant camera jump; ignored while map is null.
     */
    private void moveCameraTo(double latitude, double longitude, float zoom) {
        if (map != null) {
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), zoom));
        }
    }

    public void addMyLocationMark(String geohash, boolean animateCamera) {
        addMyLocationMark(geohash, animateCamera, null, null);
    }

    public void addMyLocationMark(String geohash, boolean animateCamera, Float angle,
                                  Float zoom) {
        // The call is dropped if the map is not ready, the geohash is null or empty, or the style
        // has not fully loaded.
        if (map == null || TextUtils.isEmpty(geohash)) {
            return;
        }
        Style style = map.getStyle();
        if (style == null || !style.isFullyLoaded()) {
            return;
        }

        if (angle != null) {
            myLocationAngle = angle;
        }
        double[] latLng = Geohash.decode(geohash);
        // GeoJSON points take longitude first, so the decoded [latitude, longitude] pair is
        // swapped.
        Feature feature = Feature.fromGeometry(Point.fromLngLat(latLng[1], latLng[0]));
        GeoJsonSource source = (GeoJsonSource) style.getSourceAs(MY_LOCATION_SOURCE);
        // The first call registers the icon, source and layer; later calls only move the point and
        // update the rotation on the existing layer.
        if (source == null) {
            style.addImage(MY_LOCATION_IMAGE,
                    BitmapFactory.decodeResource(getResources(), R.drawable.ic_my_location_bg));
            style.addSource(new GeoJsonSource(MY_LOCATION_SOURCE, feature));
            // The icon is centred on the point, always drawn even when overlapping, and rotated by
            // myLocationAngle aligned to the map.
            SymbolLayer layer = new SymbolLayer(MY_LOCATION_LAYER, MY_LOCATION_SOURCE)
                    .withProperties(
                            PropertyFactory.iconImage(MY_LOCATION_IMAGE),
                            PropertyFactory.iconAnchor("center"),
                            PropertyFactory.iconAllowOverlap(true),
                            PropertyFactory.iconIgnorePlacement(true),
                            PropertyFactory.iconRotationAlignment("map"),
                            PropertyFactory.iconRotate(myLocationAngle));
            style.addLayer(layer);
        } else {
            source.setGeoJson(feature);
            style.getLayer(MY_LOCATION_LAYER).setProperties(PropertyFactory.iconRotate(myLocationAngle));
        }
        // Zoom may be null, which keeps the current zoom during the animation.
        if (animateCamera) {
            moveToPointCenterWithAnim(latLng[0], latLng[1], zoom, null);
        }
    }

    public void addMarker(String geohash, int drawableId, MarkerInfoBean info) {
        addMarkerInternal(geohash, drawableId, info, false);
    }

    public void addMarkerAndClick(String geohash, int drawableId, MarkerInfoBean info) {
        addMarkerInternal(geohash, drawableId, info, true);
    }

    private void addMarkerInternal(String geohash, int drawableId, MarkerInfoBean info, boolean triggerClick) {
        // Nothing is added while map is null or without a bean.
        if (map == null || info == null) {
            return;
        }
        double[] latLng = Geohash.decode(geohash);
        // The snippet carries the geohash so the click and info-window handlers can look up the
        // bean.
        Marker marker = map.addMarker(new MarkerOptions()
                .position(new LatLng(latLng[0], latLng[1]))
                .icon(iconFactory.fromResource(drawableId))
                .title(info.getTitle())
                .snippet(geohash));
        // Collected markers (type 201) are keyed by geohash alone
        String markerKey = info.getType() == 201
                ? geohash
                : info.getType() + "_" + info.getTitle() + "_" + geohash;
        // Example: type 5, title "A", geohash "abc" gives key "5_A_abc", while type 201 at "abc"
        // gives "abc"; re-adding the same key removes the previous marker from the map.
        Marker previous = markers.put(markerKey, marker);
        if (previous != null) {
            map.removeMarker(previous);
        }
        // Because this map is keyed by geohash only, a later marker at the same geohash replaces
        // the bean stored for an earlier one.
        markerInfos.put(geohash, info);
        // The listener is called directly; selectedInfoMarker is not changed here.
        if (triggerClick && markerClickListener != null) {
            markerClickListener.onMarkerClick(info);
        }
    }

    public void removeCollectedMarker(String geohash) {
        // For type 201 markers the key in both maps is the geohash, so one key removes both
        // entries.
        removeMarkerByInfo(geohash);
    }

    public void showAndMoveToCollectedMarker(String geohash) {
        MarkerInfoBean info = markerInfos.get(geohash);
        // Lookup by geohash matches the key used for type 201 markers.
        Marker marker = markers.get(geohash);
        if (marker != null) {
            LatLng position = marker.getPosition();
            // Animates to zoom 12, records the marker for showInfoWindow, then notifies the click
            // listener if a bean is stored.
            moveToPointCenterWithAnim(position.getLatitude(), position.getLongitude(), (float) getDefaultZoom(), null);
            selectedInfoMarker = marker;
            if (info != null && markerClickListener != null) {
                markerClickListener.onMarkerClick(info);
            }
        }
    }

    public void removeAllCollectedMarker() {
        removeMarkersByType(201);
    }

    public void updateCollectedMarkerName(String geohash, String name) {
        MarkerInfoBean info = markerInfos.get(geohash);
        if (info != null) {
            // Only the stored bean's title changes; the title already given to the marker on the
            // map is left as is.
            info.setTitle(name);
        }
    }

    private void removeMarkerByInfo(String key) {
        // Removes the key from both maps, then from the map view if one exists.
        Marker marker = markers.remove(key);
        markerInfos.remove(key);
        if (marker != null && map != null) {
            map.removeMarker(marker);
        }
    }

    private void removeMarkersByType(int type) {
        // Entries are copied because removeMarkerByInfo removes from markerInfos while the loop
        // runs, which would break iteration over the live entry set.
        List<Map.Entry<String, MarkerInfoBean>> entries = new ArrayList<>(markerInfos.entrySet());
        for (Map.Entry<String, MarkerInfoBean> entry : entries) {
            if (entry.getValue().getType() == type) {
                removeMarkerByInfo(entry.getKey());
            }
        }
    }

    public void clearMarks() {
        // Copied before removal; with map null only the two maps are emptied.
        List<Marker> allMarkers = new ArrayList<>(markers.values());
        for (Marker marker : allMarkers) {
            if (map != null) {
                map.removeMarker(marker);
            }
        }
        markers.clear();
        markerInfos.clear();
    }

    public void clear() {
        clearMarks();
        // The layer is removed before the source it reads from, then the icon image.
        Style style = map == null ? null : map.getStyle();
        if (style != null) {
            style.removeLayer(MY_LOCATION_LAYER);
            style.removeSource(MY_LOCATION_SOURCE);
            style.removeImage(MY_LOCATION_IMAGE);
        }
    }

    public void showInfoWindow() {
        if (selectedInfoMarker != null && map != null) {
            // Opens the info window of the remembered marker through MapLibre selection.
            map.selectMarker(selectedInfoMarker);
        }
    }

    public void dismissInfoWindow() {
        if (map != null) {
            map.deselectMarkers();
        }
    }

    public double[] fromScreenLocation(android.graphics.Point point) {
        if (map == null) {
            // Returns [0, 0] while map is null; otherwise converts a screen pixel to [latitude,
            // longitude].
            return new double[]{0.0, 0.0};
        }
        LatLng latLng = map.getProjection().fromScreenLocation(new PointF(point.x, point.y));
        return new double[]{latLng.getLatitude(), latLng.getLongitude()};
    }

    private void updatePreview() {
        if (map == null || measureMarkers.isEmpty()) {
            return;
        }
        // Only one preview line exists: the old one is removed before a new segment from the last
        // measure point to the camera center is added.
        LatLng lastPoint = measureMarkers.get(measureMarkers.size() - 1).getPosition();
        LatLng center = map.getCameraPosition().target;
        if (previewLine != null) {
            map.removePolyline(previewLine);
        }
        previewLine = map.addPolyline(new PolylineOptions()
                .add(lastPoint, center)
                .color(0xFF00B7FF)
                .width(2f));
    }

    /**
     * Zoom used by moveToPointCenter and showAndMoveToCollectedMarker.
     */
    private double getDefaultZoom() {
        return 12d;
    }

    /**
     * Camera and load notifications set through setEvent; the latlng array is [latitude,
     * longitude].
     */
    public interface MapCombinationEvent {
        void onCameraMoveStart();

        void onCameraChangeFinish(double[] latlng, float zoom);

        void onMapLoaded();
    }

    /**
     * Receives the MarkerInfoBean found for the marker; on a map tap, its return value becomes the
     * result of MapLibre's marker click handler.
     */
    public interface OnMarkerClickListener {
        boolean onMarkerClick(Object info);
    }

    public interface OnMapClickListener {
        void onMapClick(double latitude, double longitude);
    }

    public interface OnMapLongClickListener {
        void onMapLongClick(double latitude, double longitude);
    }

    /**
     * Receives the MarkerInfoBean for the marker; its result is used as the info window view.
     */
    public interface InfoWindowGenerator {
        View generateInfoWindow(Object info);
    }

    /**
     * Relayed from MapLibre's animation callback by moveToPointCenterWithAnim.
     */
    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }
}
